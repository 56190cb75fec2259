/*
 * Stand-in for the device-automation host that com.torlelin.client.Client talks to. It drives no
 * device, runs no native code and films nothing: its screen is the UI-dump XML file given at its
 * start, which actions read and change in memory. Every command run is recorded for the report.
 *
 * Run: java stubs/DeviceHost.java PORT SCREEN.xml DEVICE...
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves each request on any path by splitting its form-encoded body into a command field and, in
 * order, the other values as positional arguments, then answering from the parsed screen document:
 * element arguments are XPath or id lookups with a numeric match index, text and property commands
 * edit attributes in place, and many action commands only check that the element exists. Replies
 * carry the result text with status 200 or the exception message with 500, and every request is
 * logged so that generateReport can write the log to the directory, name and extension given to
 * setReporter.
 */
public class DeviceHost {

	private final Document screen;
	private final List<String> devices;
	private final List<String> commandsRun = new ArrayList<>();
	private List<String> reporter = null;

	DeviceHost(Document screen, List<String> devices) {
		this.screen = screen;
		this.devices = devices;
	}

	public static void main(String[] args) throws Exception {
		Document screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[1]));
		DeviceHost host = new DeviceHost(screen, Arrays.asList(args).subList(2, args.length));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", host::handle);
		server.start();
		System.out.println("DeviceHost listening on 127.0.0.1:" + args[0]);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String command = null;
		List<String> args = new ArrayList<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] field = pair.split("=", 2);
			String value = URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8);
			if (field[0].equals("command")) {
				command = value;
			} else {
				args.add(value);
			}
		}
		int status = 200;
		String reply;
		try {
			reply = run(command, args);
			commandsRun.add(command + " " + args + ": ok");
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e.getMessage());
			commandsRun.add(command + " " + args + ": failed: " + reply);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private String run(String command, List<String> a) throws Exception {
		switch (command) {
		case "getElementCount":
			return String.valueOf(matches(a.get(1)).getLength());
		case "getText":
			StringWriter xml = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(screen), new StreamResult(xml));
			return xml.toString();
		case "click": case "longClick": case "clickIn": case "drag": case "elementSwipe":
		case "runNativeAPICall": case "verifyElementFound":
			find(a.get(1), a.get(2));
			return "";
		case "elementScrollToTableRow":
			find(a.get(0), a.get(1));
			return "";
		case "verifyElementNotFound":
			if (element(a.get(1), a.get(2)) != null) {
				throw new Exception("Element found: " + a.get(1) + " at index " + a.get(2));
			}
			return "";
		case "waitForElement":
			return String.valueOf(element(a.get(1), a.get(2)) != null);
		case "elementSendText":
			find(a.get(1), a.get(2)).setAttribute("text", a.get(3));
			return "";
		case "elementSetProperty":
			find(a.get(1), a.get(2)).setAttribute(a.get(3), a.get(4));
			return "";
		case "elementGetProperty":
			return find(a.get(1), a.get(2)).getAttribute(a.get(3));
		case "elementGetTableRowsCount":
			int rows = 0;
			for (Element row : children(find(a.get(0), a.get(1)))) {
				if (!Boolean.parseBoolean(a.get(2)) || "true".equals(row.getAttribute("onScreen"))) {
					rows++;
				}
			}
			return String.valueOf(rows);
		case "elementListSelect":
			String text = a.get(1).substring("text=".length());
			for (Element item : children(find(a.get(0), a.get(2)))) {
				if (text.equals(item.getAttribute("text"))) {
					item.setAttribute("onScreen", "true");
					return "";
				}
			}
			throw new Exception("No item with text " + text + " in " + a.get(0));
		case "setDevice": case "waitForDevice":
			if (!devices.contains(a.get(0))) {
				throw new Exception("Unknown device: " + a.get(0));
			}
			return a.get(0);
		case "getDevicesInformation":
			return String.join("\n", devices);
		case "setReporter":
			reporter = a;
			return "";
		case "launch": case "sendText": case "startVideoRecord": case "stopVideoRecord":
		case "setProjectBaseDirectory": case "setDragStartDelay":
			return "";
		case "generateReport":
			if (reporter == null) {
				throw new Exception("No reporter set");
			}
			File report = new File(reporter.get(1), reporter.get(2) + "." + reporter.get(0));
			report.getAbsoluteFile().getParentFile().mkdirs();
			Files.write(report.toPath(), commandsRun);
			return "";
		default:
			throw new Exception("Unknown command: " + command);
		}
	}

	/** An "xpath=" element is evaluated on the screen; any other is an object-repository id. */
	private NodeList matches(String element) throws Exception {
		String xpath = element.startsWith("xpath=") ? element.substring("xpath=".length()) : "//*[@id='" + element + "']";
		return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, screen, XPathConstants.NODESET);
	}

	private Element element(String element, String index) throws Exception {
		return (Element) matches(element).item(Integer.parseInt(index));
	}

	private Element find(String element, String index) throws Exception {
		Element found = element(element, index);
		if (found == null) {
			throw new Exception("Element not found: " + element + " at index " + index);
		}
		return found;
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				children.add((Element) child);
			}
		}
		return children;
	}
}
