/*
 * The thread blocks in waitFor for the server's whole life, and the server's output goes to this
 * JVM's console through inheritIO.
 */
package snapdeal.mobileAutomation.master;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Runs one Appium server with one "--name value" pair per flag; interrupting the thread ends it.
 */
public class AppiumThread extends Thread {

	private Properties appiumFlags;
	private TestSuite testSuite;

	public AppiumThread(Properties appiumFlags, TestSuite testSuite){
		this.appiumFlags = appiumFlags;
		this.testSuite   = testSuite;
	}

	@Override
	public void run(){
		List<String> command = new ArrayList<String>();
		command.add("appium");
		// Properties iterate in no fixed order, so flag order varies; a value that is not a String
		// fails the cast.
		for(Map.Entry<Object, Object> flag : appiumFlags.entrySet()){
			command.add("--" + flag.getKey());
			command.add((String) flag.getValue());
		}
		Process appium = null;
		try{
			appium = new ProcessBuilder(command).inheritIO().start();
			appium.waitFor();
		}catch(InterruptedException e){
			// waitFor is the only source of InterruptedException and runs after start, so appium
			// is already set here; destroy stops the server.
			appium.destroy();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
