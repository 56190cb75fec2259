/*
 * Parses the suite XML once, in the constructor, into a device list, appium flags and a case list.
 * Each of these is read in its own try, so one missing section does not stop the others. If the
 * file cannot be parsed at all, all three stay empty. The getters hand out the stored collections
 * themselves.
 */
package snapdeal.mobileAutomation.master;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import snapdeal.mobileAutomation.exceptions.InvalidTestSuiteTokenException;

/**
 * Reads a suite file. A section that cannot be read is printed and left empty; the others are still
 * read.
 */
public class SuiteConfig {

	private List<String> devices = new ArrayList<String>();
	private Properties defaultAppiumConfig = new Properties();
	private List<String> cases = new ArrayList<String>();

	public SuiteConfig(String suiteFile){
		Element suite;
		try{
			suite = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(suiteFile)).getDocumentElement();
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		try{
			this.devices = values(section(suite, TestSuiteToken.DEVICES), TestSuiteToken.DEVICE);
		}catch(InvalidTestSuiteTokenException e){
			e.printStackTrace();
		}
		try{
			NodeList flags = section(suite, TestSuiteToken.APPIUM_CONFIG).getChildNodes();
			for(int i = 0; i < flags.getLength(); i++){
				Node flag = flags.item(i);
				// Only element children become flags, which skips the whitespace text between
				// tags. The tag is the key and the trimmed text is the value; a repeated tag keeps
				// its last value.
				if(flag instanceof Element)
					this.defaultAppiumConfig.setProperty(flag.getNodeName(), flag.getTextContent().trim());
			}
		}catch(InvalidTestSuiteTokenException e){
			e.printStackTrace();
		}
		try{
			this.cases = values(section(suite, TestSuiteToken.CASES), TestSuiteToken.CASE);
		}catch(InvalidTestSuiteTokenException e){
			e.printStackTrace();
		}
	}

	private Element section(Element suite, TestSuiteToken token) throws InvalidTestSuiteTokenException{
		// getElementsByTagName searches all descendants in document order, so the first such tag
		// anywhere in the suite is taken, nested or not.
		NodeList sections = suite.getElementsByTagName(token.getTag());
		if(sections.getLength() == 0)
			throw new InvalidTestSuiteTokenException(token);
		return (Element) sections.item(0);
	}

	private List<String> values(Element section, TestSuiteToken token){
		List<String> values = new ArrayList<String>();
		NodeList nodes = section.getElementsByTagName(token.getTag());
		// Each value is trimmed, e.g. <device> emulator-5554 </device> gives emulator-5554.
		for(int i = 0; i < nodes.getLength(); i++)
			values.add(nodes.item(i).getTextContent().trim());
		return values;
	}

	public List<String> getDevices(){
		return this.devices;
	}

	public Properties getDefaultAppiumConfig(){
		return this.defaultAppiumConfig;
	}

	public List<String> getCases(){
		return this.cases;
	}
}
