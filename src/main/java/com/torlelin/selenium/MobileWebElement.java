/*
 * Implements a Selenium WebElement whose commands go to the Client in one of two addressing forms.
 * An element built from an XPath sends its identification mode name, the XPath with an xpath=
 * prefix, and its match index. An element built from a zone and element name (the object flag)
 * sends those together with the index. Most actions branch on that flag, and commands that need an
 * XPath throw InternalException with USER_INPUT_ERROR for repository elements. Because the class
 * extends MobileWebDriverCommon and keeps its own path as the prefix, finds made from an element
 * are scoped beneath it.
 */
package com.torlelin.selenium;

import com.torlelin.client.Client;
import com.torlelin.client.InternalException;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;

public class MobileWebElement extends MobileWebDriverCommon implements WebElement {

	/**
	 * Position among the nodes matching the query, starting at 0; it is passed to every client
	 * call.
	 */
	private int index = 0;
	/**
	 * True for zone/element repository elements, which leave xpath empty and the mode at its
	 * NATIVE default.
	 */
	private boolean object = false;
	private String zone = null;
	private String element = null;

	public MobileWebElement(Client client, String xpath, int index, MobileWebDriver.IdentificationMode mode) {
		super(client);
		this.client = client;
		// Appends to the fresh buffer from the field initializer, so this element owns its path
		// and later child finds use it as their prefix.
		this.xpath.append(xpath);
		this.index = index;
		this.identificationMode = mode;
	}

	public MobileWebElement(Client client, String zone, String element, int index) {
		super(client);
		this.client = client;
		this.zone = zone;
		this.element = element;
		this.index = index;
		this.object = true;
	}

	@Override
	public void click() {
		if (object) {
			client.click(zone, element, index, 1);
		} else {
			client.click(identificationMode.name(), "xpath=" + xpath.toString(), index, 1);
		}
	}

	public void click(int xOffset, int yOffset) {
		if (object) {
			client.click(zone, element, index, 1, xOffset, yOffset);
		} else {
			client.click(identificationMode.name(), "xpath=" + xpath.toString(), index, 1,
				xOffset, yOffset);
		}
	}

	public void longClick(int xOffset, int yOffset) {
		if (object) {
			client.longClick(zone, element, index, 1, xOffset, yOffset);
		} else {
			client.longClick(identificationMode.name(), "xpath=" + xpath.toString(), index, 1,
				xOffset, yOffset);
		}
	}

	/**
	 * The second element is always addressed by XPath in this element's mode; for a repository
	 * element that mode is the NATIVE default, because its constructor never sets it.
	 */
	public void clickIn(String direction, String secondElementXpath, int secondElementIndex) {
		if (object) {
			client.clickIn(zone, element, index, direction, identificationMode.name(), "xpath="
					+ secondElementXpath, secondElementIndex, 0, 0, 1);
		} else {
			client.clickIn(identificationMode.name(), "xpath=" + xpath.toString(), index,
				direction, identificationMode.name(), "xpath=" + secondElementXpath,
				secondElementIndex, 0, 0, 1);
		}
	}

	public int rowCount(boolean visible) {
		if (object) {
			throw new InternalException(null, "This command cannot work with object repository",
					"USER_INPUT_ERROR");
		}
		// Only the XPath and index are sent, with no identification mode.
		return client.elementGetTableRowsCount("xpath=" + xpath.toString(), index, visible);
	}

	public void scrollToRow(int row) {
		if (object) {
			throw new InternalException(null, "This command cannot work with object repository",
					"USER_INPUT_ERROR");
		}
		client.elementScrollToTableRow("xpath=" + xpath.toString(), index, row);
	}

	public void setProperty(String property, String value) {
		if (object) {
			client.elementSetProperty(zone, element, index, property, value);
		} else {
			client.elementSetProperty(identificationMode.name(), "xpath=" + xpath.toString(),
				index, property, value);
		}
	}

	public void verify() {
		if (object) {
			client.verifyElementFound(zone, element, index);
		} else {
			client.verifyElementFound(identificationMode.name(), "xpath=" + xpath.toString(),
				index);
		}
	}

	public void verifyNotFound() {
		if (object) {
			client.verifyElementNotFound(zone, element, index);
		} else {
			client.verifyElementNotFound(identificationMode.name(), "xpath=" + xpath.toString(),
				index);
		}
	}

	@Override
	public void submit() {
		// Sends Enter through the client's general text command, not addressed to this element.
		client.sendText("{ENTER}");
	}

	@Override
	public void sendKeys(CharSequence... keysToSend) {
		// Each sequence is sent in its own call, in argument order; with no arguments nothing is
		// sent.
		if (object) {
			for (CharSequence text : keysToSend) {
				client.elementSendText(zone, element, index, text.toString());
			}
		} else {
			for (CharSequence text : keysToSend) {
				client.elementSendText(identificationMode.name(), "xpath=" + xpath.toString(),
					index, text.toString());
			}
		}
	}

	public void swipe(String direction, int offset, int time) {
		if (object) {
			client.elementSwipe(zone, element, index, direction, offset, time);
		} else {
			client.elementSwipe(identificationMode.name(), "xpath=" + xpath.toString(), index,
				direction, offset, time);
		}
	}

	@Override
	public void clear() {
		sendKeys("");
	}

	@Override
	public String getTagName() {
		if (object) {
			throw new InternalException(null, "This command cannot work with object repository",
					"USER_INPUT_ERROR");
		}
		// Native elements report their class property as the tag name, and web elements report
		// their nodeName.
		if (identificationMode == MobileWebDriver.IdentificationMode.NATIVE) {
			return client.elementGetProperty(identificationMode.name(),
				"xpath=" + xpath.toString(), index, "class");
		} else {
			return client.elementGetProperty(identificationMode.name(),
				"xpath=" + xpath.toString(), index, "nodeName");
		}
	}

	@Override
	public String getAttribute(String name) {
		if (object) {
			return client.elementGetProperty(zone, element, index, name);
		} else {
			return client.elementGetProperty(identificationMode.name(),
				"xpath=" + xpath.toString(), index, name);
		}
	}

	@Override
	public boolean isSelected() {
		// A missing attribute comes back as null, which equalsIgnoreCase treats as unequal, so the
		// result is false; true in any letter case counts.
		return "true".equalsIgnoreCase(getAttribute("selected"));
	}

	@Override
	public boolean isEnabled() {
		return "true".equalsIgnoreCase(getAttribute("enabled"));
	}

	public String runNative(String script) {
		if (object) {
			throw new InternalException(null, "This command cannot work with object repository",
					"USER_INPUT_ERROR");
		}
		// Always uses the NATIVE zone, whatever this element's mode is.
		return client.runNativeAPICall("NATIVE", "xpath=" + xpath.toString(), index, script);
	}

	public void drag(int xOffset, int yOffset) {
		if (object) {
			client.drag(zone, element, index, xOffset, yOffset);
		} else {
			client.drag(identificationMode.name(), "xpath=" + xpath.toString(), index, xOffset,
				yOffset);
		}
	}

	/**
	 * The index parameter shadows the field: it selects the list entry, not this element's match
	 * position.
	 */
	public MobileWebElement makeTextVisable(String text, int index) {
		if (object) {
			throw new InternalException(null, "This command cannot work with object repository",
					"USER_INPUT_ERROR");
		}
		if (identificationMode == MobileWebDriver.IdentificationMode.WEB) {
			throw new InternalException(null, "This option is only available for NATIVE elements",
					"USER_INPUT_ERROR");
		}
		client.elementListSelect("xpath=" + xpath.toString(), "text=" + text, index, false);
		return new MobileWebElement(client, "//*[@text='" + text + "' and @onScreen='true']", 0,
				identificationMode);
	}

	/*************************************************************************************
	 * 
	 * WebElement
	 * 
	 ****************************************************************************************/

	public String getText() {
		return getAttribute("text");
	}

	public List<WebElement> findElements(By by) {
		// Unlike the driver, this keeps the stored path, so the results lie under this element.
		return by.findElements(this);
	}

	public WebElement findElement(By by) {
		return by.findElement(this);
	}

	public boolean isDisplayed() {
		// Visibility is read from the onScreen property, with the same null and letter-case rules
		// as isSelected.
		return "true".equalsIgnoreCase(getAttribute("onScreen"));
	}

	public Point getLocation() {
		return null;
	}

	public Dimension getSize() {
		return null;
	}

	// not supported
	public String getCssValue(String propertyName) {
		throw new InternalException(null, "method is not supported", "USER_INPUT_ERROR");
	}

	public boolean waitFor(int timeout) {
		if (object) {
			// Returns the client's boolean result, whereas verify returns nothing.
			return client.waitForElement(zone, element, index, timeout);
		} else {
			return client.waitForElement(identificationMode.name(), "xpath=" + xpath.toString(),
				index, timeout);
		}
	}
}
