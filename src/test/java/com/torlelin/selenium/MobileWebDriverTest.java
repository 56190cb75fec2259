/*
 * Before each test a separate JVM runs stubs/DeviceHost.java on a free local port, with the screen
 * below and one device, emulator-5554. The test waits until that port accepts connections, builds
 * a MobileWebDriver that writes its report into the temporary folder, and selects the device. Each
 * test then drives the driver or a MobileWebElement and checks replies that follow from the
 * screen's attributes. The host process is destroyed after every test, so screen changes never
 * carry over.
 */
package com.torlelin.selenium;

import static org.junit.Assert.*;

import com.torlelin.client.InternalException;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Drives the device-host stand-in (stubs/DeviceHost.java), started per test on a screen file.
 */
public class MobileWebDriverTest {

	/**
	 * login and cancel carry opposite onScreen, enabled and selected values, and the list has two
	 * visible items and one hidden one. The tests' counts come from this, e.g. three rows in all
	 * but two on screen.
	 */
	private static final String SCREEN = "<screen>"
			+ "<button id='login' text='Login' class='Button' onScreen='true' enabled='true' selected='false'/>"
			+ "<button id='cancel' text='Cancel' class='Button' onScreen='false' enabled='false' selected='true'/>"
			+ "<edit id='user' text='' class='EditText' onScreen='true'/>"
			+ "<list id='items' class='ListView' onScreen='true'>"
			+ "<item text='Item 1' class='Row' onScreen='true'/><item text='Item 2' class='Row' onScreen='true'/>"
			+ "<item text='Item 9' class='Row' onScreen='false'/></list></screen>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Process host;
	private MobileWebDriver driver;

	/**
	 * Port 0 lets the OS pick a free port, which is closed again before returning so the host can
	 * bind it; SuiteTest reuses this method.
	 */
	public static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Before
	public void startHost() throws Exception {
		File screen = folder.newFile("screen.xml");
		Files.write(screen.toPath(), SCREEN.getBytes(StandardCharsets.UTF_8));
		int port = freePort();
		host = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DeviceHost.java",
				String.valueOf(port), screen.getPath(), "emulator-5554").inheritIO().start();
		// Up to 300 tries 100 ms apart, about 30 s; if the host never listens, the loop just ends
		// and the driver's constructor fails when it connects.
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				break;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		// Report directory, format txt and name run make the report file run.txt in the temporary
		// folder, which closeWritesTheReport reads.
		driver = new MobileWebDriver("127.0.0.1", port, folder.getRoot().getPath(), "txt",
				folder.getRoot().getPath(), "run");
		driver.setDevice("emulator-5554");
	}

	@After
	public void stopHost() {
		host.destroy();
	}

	@Test
	public void getLaunchesAndSetsTheMode() {
		driver.get("com.shop/.Main");
		assertEquals(MobileWebDriver.IdentificationMode.NATIVE, driver.identificationMode);
		assertTrue(driver.getPageSource().contains("id=\"login\""));
		driver.get("http://localhost/shop");
		assertEquals(MobileWebDriver.IdentificationMode.WEB, driver.identificationMode);
		assertEquals("http://localhost/shop", driver.getCurrentUrl());
	}

	@Test
	public void findsByEveryStrategy() {
		assertEquals("Login", driver.findElement(By.id("login")).getText());
		// Both buttons are children of screen, so //button[2] picks the second one, cancel.
		assertEquals("Cancel", driver.findElement(By.xpath("//button[2]")).getText());
		assertEquals("login", driver.findElement(By.linkText("Login")).getAttribute("id"));
		assertEquals(3, driver.findElements(By.partialLinkText("Item")).size());
		java.util.List<WebElement> buttons = driver.findElements(By.className("Button"));
		assertEquals(2, buttons.size());
		assertEquals("cancel", buttons.get(1).getAttribute("id"));
		WebElement list = driver.findElement(By.id("items"));
		assertEquals("Row", list.findElement(By.linkText("Item 2")).getAttribute("class"));
		assertEquals("Item 1", list.findElement(By.linkText("Item 1")).getText());
		assertEquals("items", list.getAttribute("id"));
	}

	@Test
	public void actionsAndReads() {
		driver.findElement(By.id("login")).click();
		WebElement user = driver.findElement(By.id("user"));
		user.sendKeys("jdoe");
		assertEquals("jdoe", user.getText());
		MobileWebElement login = driver.findElement(By.id("login"));
		login.setProperty("checked", "yes");
		assertEquals("yes", login.getAttribute("checked"));
		assertTrue(login.isDisplayed() && login.isEnabled() && !login.isSelected());
		MobileWebElement cancel = driver.findElement(By.id("cancel"));
		assertTrue(!cancel.isDisplayed() && !cancel.isEnabled() && cancel.isSelected());
		MobileWebElement list = driver.findElement(By.id("items"));
		assertEquals(3, list.rowCount(false));
		assertEquals(2, list.rowCount(true));
		// An element without the xpath= prefix is looked up by id, so login is found and nope
		// makes the host fail.
		new MobileWebElement(driver.client, "NATIVE", "login", 0).click();
		try {
			new MobileWebElement(driver.client, "NATIVE", "nope", 0).click();
			fail("a missing repository element was clicked");
		} catch (InternalException expected) {
		}
	}

	@Test
	public void missingElementAndHostErrors() throws Exception {
		MobileWebElement missing = driver.findElement(By.id("nope"));
		try {
			missing.verify();
			fail("a missing element was verified");
		} catch (InternalException expected) {
			assertTrue(expected.getMessage().contains("nope"));
		}
		missing.verifyNotFound();
		assertFalse(missing.waitFor(1));
		try {
			driver.setDevice("unknown-device");
			fail("an unknown device was set");
		} catch (InternalException expected) {
		}
		try {
			// No host listens on a fresh free port, so the constructor's first command fails to
			// connect and the IOException becomes the cause.
			new MobileWebDriver("127.0.0.1", freePort(), null, null, null, null);
			fail("no host answered");
		} catch (InternalException expected) {
			assertTrue(expected.getCause() instanceof IOException);
		}
	}

	@Test
	public void makeTextVisableShowsTheListItem() {
		// Item 9 starts with onScreen false, so it is not found until makeTextVisable marks it as
		// shown.
		assertFalse(driver.findElement(By.xpath("//*[@text='Item 9' and @onScreen='true']")).waitFor(1));
		MobileWebElement item = driver.findElement(By.id("items")).makeTextVisable("Item 9", 0);
		item.verify();
		assertEquals("Item 9", item.getText());
	}

	@Test
	public void closeWritesTheReport() throws Exception {
		driver.findElement(By.id("login")).click();
		driver.close();
		String report = new String(Files.readAllBytes(new File(folder.getRoot(), "run.txt").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(report.contains("setDevice [emulator-5554]: ok"));
		assertTrue(report.contains("click [NATIVE, xpath=//*[@id='login'], 0, 1]: ok"));
	}
}
