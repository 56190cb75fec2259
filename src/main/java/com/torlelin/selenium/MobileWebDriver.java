/*
 * Adapts a Client-backed mobile automation session to Selenium's WebDriver interface. get launches
 * a target through the client and picks native or web identification from the URL. findElement and
 * findElements hand a By locator back to the finder methods inherited from MobileWebDriverCommon,
 * which build MobileWebElement handles from the shared identification mode and an XPath. The
 * device, application, report and video extensions forward to the same Client. Several WebDriver
 * members throw InternalException with cause USER_INPUT_ERROR, do nothing, or return null.
 */
package com.torlelin.selenium;

import com.torlelin.client.InternalException;

import java.util.List;
import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class MobileWebDriver extends MobileWebDriverCommon implements WebDriver {
	/**
	 * The zone string sent to the client is this value's name(), NATIVE or WEB, and it goes with
	 * every element command.
	 */
	public enum IdentificationMode {
		NATIVE, WEB
	};

	protected String deviceName = null;

	/**
	 * Each null report format, directory or test name falls back to its default before the
	 * reporter is configured on the client.
	 */
	public MobileWebDriver(String host, int port, String projectBaseDirectory, String reportFormat,
			String reportDirectory, String testName) {
		super(host, port);
		client.setProjectBaseDirectory(projectBaseDirectory);
		client.setReporter(reportFormat != null ? reportFormat : "xml", reportDirectory != null ? reportDirectory
				: "reports", testName != null ? testName : "Untilted");
		client.setDragStartDelay(700);
	}

	private String currentUrl = null;

	/**
	 * The name is recorded so that device() can later build a MobileDevice for it.
	 */
	public MobileDevice setDevice(String deviceName) {
		client.setDevice(deviceName);
		this.deviceName = deviceName;
		return new MobileDevice(client, deviceName);
	}

	/**
	 * Closing produces the report rather than ending anything; quit below does nothing.
	 */
	@Override
	public void close() {
		client.generateReport();
	}

	@Override
	public void get(String url) {
		client.launch(url, true, true);

		if (!(url.contains("http://") || url.contains("https://"))) {
			identificationMode = IdentificationMode.NATIVE;
		} else {
			identificationMode = IdentificationMode.WEB;
		}
		currentUrl = url;
	}

	/**
	 * Overrides the mode chosen by get for later finds; elements already created keep the mode
	 * they copied when built.
	 */
	public void useNativeIdentification() {
		identificationMode = IdentificationMode.NATIVE;
	}

	public void useWebIdentification() {
		identificationMode = IdentificationMode.WEB;
	}

	@Override
	public String getCurrentUrl() {
		// Returns the last string passed to get, or null before any call; it is not read back from
		// the device.
		return currentUrl;
	}

	@Override
	public String getTitle() {
		throw new InternalException(null, "method is not supported", "USER_INPUT_ERROR");
	}

	@Override
	public List<WebElement> findElements(By by) {
		// Finders prefix their query with this path, so it is emptied before a search.
		xpath = new StringBuffer(); // reset xpath for new search
		return by.findElements(this);
	}

	@Override
	public MobileWebElement findElement(By by) {
		xpath = new StringBuffer(); // reset xpath for new search
		return (MobileWebElement) by.findElement(this);
	}

	@Override
	public String getPageSource() {
		// Asks the client for the text of the whole screen in the current mode.
		return client.getText(identificationMode.name());
	}

	/***********************************************************************************************
	 * 
	 * The following commands are not supported
	 * 
	 ***********************************************************************************************/

	@Override
	public void quit() {

	}

	@Override
	public Set<String> getWindowHandles() {
		throw new InternalException(null, "method is not supported", "USER_INPUT_ERROR");
	}

	@Override
	public String getWindowHandle() {
		throw new InternalException(null, "method is not supported", "USER_INPUT_ERROR");
	}

	@Override
	public WebDriver.TargetLocator switchTo() {
		throw new InternalException(null, "method is not supported", "USER_INPUT_ERROR");
	}

	@Override
	public Navigation navigate() {
		return null;
	}

	@Override
	public Options manage() {
		return null;
	}

	/* Extensions */

	public MobileDevice webForDevice(String deviceName, int timeout) {
		// Stores the name the client returns rather than the requested one, so device() targets
		// whatever name the wait resolved.
		this.deviceName = client.waitForDevice(deviceName, timeout);
		return new MobileDevice(client, this.deviceName);
	}

	public MobileDevice device() {
		// deviceName stays null until setDevice or webForDevice has run.
		return new MobileDevice(client, deviceName);
	}

	public MobileApplication application(String appPath) {
		return new MobileApplication(appPath, client);
	}

	public void generateReport() {
		client.generateReport();
	}
	
	public void startVideoRecord() {
		client.startVideoRecord();
	}
	
	public void stopVideoRecord() {
		client.stopVideoRecord();
	}
	
	public String getDeviceInformation() {
		return client.getDevicesInformation();
	}

	

}
