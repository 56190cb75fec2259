/*
 * Sends each device command to the host as one HTTP POST to the root path, then turns the reply
 * text into the method's return type. Every public method only names its command and passes its
 * arguments, in order, to send. Nothing is kept between calls except host and port, so each call
 * opens its own connection. Replies are parsed as an int or a boolean where a method returns one;
 * otherwise they are returned as they come or dropped.
 */
package com.torlelin.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Client of the device-automation host at host:port. Each command is one POST whose form body is
 * "command=NAME" and one "arg=VALUE" per argument, in order; the reply's body is the result as text.
 */
public class Client {

	private String host;
	private int port;

	public Client(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setProjectBaseDirectory(String projectBaseDirectory) {
		send("setProjectBaseDirectory", projectBaseDirectory);
	}

	public void setReporter(String reportFormat, String reportDirectory, String testName) {
		send("setReporter", reportFormat, reportDirectory, testName);
	}

	public void setDragStartDelay(int delay) {
		send("setDragStartDelay", delay);
	}

	public void setDevice(String deviceName) {
		send("setDevice", deviceName);
	}

	/**
	 * Each argument goes as decimal or plain text, e.g. waitForDevice("emulator-5554", 30) posts
	 * command=waitForDevice&arg=emulator-5554&arg=30.
	 */
	public String waitForDevice(String deviceName, int timeout) {
		return send("waitForDevice", deviceName, timeout);
	}

	public String getDevicesInformation() {
		return send("getDevicesInformation");
	}

	public void generateReport() {
		send("generateReport");
	}

	public void launch(String activityURL, boolean instrument, boolean stopIfRunning) {
		send("launch", activityURL, instrument, stopIfRunning);
	}

	public void startVideoRecord() {
		send("startVideoRecord");
	}

	public void stopVideoRecord() {
		send("stopVideoRecord");
	}

	public void sendText(String text) {
		send("sendText", text);
	}

	public String getText(String zone) {
		return send("getText", zone);
	}

	/**
	 * A reply that is not a plain decimal integer throws NumberFormatException from parseInt, not
	 * InternalException.
	 */
	public int getElementCount(String zone, String element) {
		return Integer.parseInt(send("getElementCount", zone, element));
	}

	public void click(String zone, String element, int index, int clickCount) {
		send("click", zone, element, index, clickCount);
	}

	public void click(String zone, String element, int index, int clickCount, int x, int y) {
		send("click", zone, element, index, clickCount, x, y);
	}

	public void longClick(String zone, String element, int index, int clickCount, int x, int y) {
		send("longClick", zone, element, index, clickCount, x, y);
	}

	public void clickIn(String zone, String searchElement, int index, String direction, String clickElementZone,
			String clickElement, int clickElementIndex, int width, int height, int clickCount) {
		send("clickIn", zone, searchElement, index, direction, clickElementZone, clickElement, clickElementIndex,
				width, height, clickCount);
	}

	public void drag(String zone, String element, int index, int xOffset, int yOffset) {
		send("drag", zone, element, index, xOffset, yOffset);
	}

	public void elementSwipe(String zone, String element, int index, String direction, int offset, int time) {
		send("elementSwipe", zone, element, index, direction, offset, time);
	}

	public int elementGetTableRowsCount(String element, int index, boolean visible) {
		return Integer.parseInt(send("elementGetTableRowsCount", element, index, visible));
	}

	public void elementScrollToTableRow(String element, int index, int rowIndex) {
		send("elementScrollToTableRow", element, index, rowIndex);
	}

	public void elementListSelect(String listElement, String element, int index, boolean click) {
		send("elementListSelect", listElement, element, index, click);
	}

	public void elementSetProperty(String zone, String element, int index, String property, String value) {
		send("elementSetProperty", zone, element, index, property, value);
	}

	public String elementGetProperty(String zone, String element, int index, String property) {
		return send("elementGetProperty", zone, element, index, property);
	}

	public void elementSendText(String zone, String element, int index, String text) {
		send("elementSendText", zone, element, index, text);
	}

	public void verifyElementFound(String zone, String element, int index) {
		send("verifyElementFound", zone, element, index);
	}

	public void verifyElementNotFound(String zone, String element, int index) {
		send("verifyElementNotFound", zone, element, index);
	}

	/**
	 * parseBoolean gives true only for the text true in any letter case; an empty or other reply
	 * gives false, not an error.
	 */
	public boolean waitForElement(String zone, String element, int index, int timeout) {
		return Boolean.parseBoolean(send("waitForElement", zone, element, index, timeout));
	}

	public String runNativeAPICall(String zone, String element, int index, String script) {
		return send("runNativeAPICall", zone, element, index, script);
	}

	/**
	 * An error status throws with the reply's text; a failed connection throws with its cause.
	 */
	private String send(String command, Object... args) {
		try {
			// The command name is appended without encoding, so it must already be form-safe; each
			// argument becomes its own arg field, keeping its order.
			StringBuilder body = new StringBuilder("command=" + command);
			for (Object arg : args) {
				// String.valueOf turns a null argument into the text null and an int or boolean
				// into its usual text before encoding, e.g. sendText("a b") sends arg=a+b.
				body.append("&arg=").append(URLEncoder.encode(String.valueOf(arg), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL("http", host, port, "/").openConnection();
			// Output must be enabled before getOutputStream, which is what turns the request into
			// a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getResponseCode completes the request; statuses from 400 up are read from the error
			// stream, because getInputStream throws for them.
			boolean failed = connection.getResponseCode() >= 400;
			InputStream in = failed ? connection.getErrorStream() : connection.getInputStream();
			// The \A delimiter matches only at the start of input, so next returns the whole body
			// as one token; an empty body has no token and gives the empty string.
			Scanner reply = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String text = reply.hasNext() ? reply.next() : "";
			reply.close();
			if (failed) {
				// The error reply's text becomes the exception message, so callers see the host's
				// own explanation.
				throw new InternalException(null, text, "COMMAND_FAILED");
			}
			return text;
		} catch (IOException e) {
			throw new InternalException(e, e.getMessage(), "CONNECTION_ERROR");
		}
	}
}
