/*
 * Shared finder logic for the driver and its elements: every Selenium lookup becomes an XPath, is
 * prefixed with the stored xpath, and is resolved into MobileWebElement handles tied to the same
 * Client and identification mode. Id, link text, partial link text and class name lookups become
 * tests on the id, text or class attribute, then go through the two XPath methods. Instances made
 * with a host and port create their own Client, while elements receive an existing one.
 */
package com.torlelin.selenium;

import com.torlelin.client.Client;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.internal.FindsByClassName;
import org.openqa.selenium.internal.FindsById;
import org.openqa.selenium.internal.FindsByLinkText;
import org.openqa.selenium.internal.FindsByXPath;

public class MobileWebDriverCommon implements
		FindsByXPath, FindsByClassName, FindsByLinkText, FindsById {

	/**
	 * Prefixed to every find, scoping the child query under this element; the finds leave it as it
	 * is. Example: "//a" followed by a find of "//b" queries "//a//b".
	 */
	protected StringBuffer xpath = new StringBuffer();

	/**
	 * Elements are given the driver's Client through the second constructor, so every handle
	 * issues commands through that same object.
	 */
	public Client client = null;

	/**
	 * Stays NATIVE until the driver's get or one of its use methods changes it; elements copy the
	 * value when they are created.
	 */
	protected MobileWebDriver.IdentificationMode identificationMode = MobileWebDriver.IdentificationMode.NATIVE;

	public MobileWebDriverCommon(String host, int port) {
		client = new Client(host, port);
	}

	public MobileWebDriverCommon(Client client) {
		this.client = client;
	}

	/*************************************************************************************
	 * 
	 * 
	 * MobileFinder
	 * 
	 ****************************************************************************************/

	public WebElement findElementById(String using) {
		return findElementByXPath("//*[@id='" + using + "']");
	}

	public List<WebElement> findElementsById(String using) {
		return findElementsByXPath("//*[@id='" + using + "']");
	}

	public WebElement findElementByLinkText(String using) {
		return findElementByXPath("//*[@text='" + using + "']");
	}

	public List<WebElement> findElementsByLinkText(String using) {
		return findElementsByXPath("//*[@text='" + using + "']");
	}

	public WebElement findElementByPartialLinkText(String using) {
		// Uses a substring match on the text attribute, unlike the exact match in the link text
		// finders.
		return findElementByXPath("//*[contains(@text,'" + using + "')]");
	}

	public List<WebElement> findElementsByPartialLinkText(String using) {
		return findElementsByXPath("//*[contains(@text,'" + using + "')]");
	}

	public WebElement findElementByClassName(String using) {
		return findElementByXPath("//*[@class='" + using + "']");
	}

	public List<WebElement> findElementsByClassName(String using) {
		return findElementsByXPath("//*[@class='" + using + "']");
	}

	public WebElement findElementByXPath(String using) {
		// The local string shadows the field, and the field is only read here, so repeated finds
		// on one element all use the same prefix.
		String xpath = this.xpath + using;

		// Builds a handle for the first match without contacting the device, so whether the
		// element exists only shows once the handle is used.
		return new MobileWebElement(client, xpath, 0, identificationMode);
	}

	public List<WebElement> findElementsByXPath(String using) {
		String xpath = this.xpath + using;
		// One count query fixes the list size, and each handle then addresses its match by
		// position. Example: prefix //a, query //b and a count of 3 give three handles on //a//b
		// with indices 0, 1 and 2; a count of 0 gives an empty list.
		int count = client.getElementCount(identificationMode.name(), "xpath=" + xpath);
		List<WebElement> elements = new ArrayList<WebElement>(count);
		for (int i = 0; i < count; i++) {
			elements.add(new MobileWebElement(client, xpath, i, identificationMode));
		}

		return elements;
	}

}
