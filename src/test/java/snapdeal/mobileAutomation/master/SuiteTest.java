/*
 * Tests reading suite files, building sessions and their appium servers, and two helper classes.
 * The session tests launch a real appium program from the PATH. They poll its /status endpoint
 * until it answers and, after an interrupt, until it refuses connections, all within a 180 s
 * limit.
 */
package snapdeal.mobileAutomation.master;

import static com.torlelin.selenium.MobileWebDriverTest.freePort;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SuiteTest {

	private static final String DEVICES = "<devices><device>emulator-5554</device><device>emulator-5556</device></devices>";
	private static final String CASES = "<cases><case>Login</case><case>Search</case></cases>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a suite with two devices and four appium flags, taking the cases section and the
	 * second port as given; an empty cases string leaves that section out.
	 */
	private String suiteFile(String cases, int port2) throws IOException {
		File file = folder.newFile();
		String xml = "<suite>" + DEVICES + "<appiumConfig><address1>127.0.0.1</address1><port1>4723</port1>"
				+ "<address2>127.0.0.1</address2><port2>" + port2 + "</port2></appiumConfig>" + cases + "</suite>";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	@Test
	public void suiteConfigReadsEverySection() throws Exception {
		SuiteConfig config = new SuiteConfig(suiteFile(CASES, 4725));
		assertEquals(Arrays.asList("emulator-5554", "emulator-5556"), config.getDevices());
		assertEquals("4725", config.getDefaultAppiumConfig().getProperty("port2"));
		assertEquals(4, config.getDefaultAppiumConfig().size());
		assertEquals(Arrays.asList("Login", "Search"), config.getCases());
	}

	@Test
	public void missingSectionIsPrintedAndTheRestRead() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is swapped so the printed stack trace can be checked, and it is restored in
		// finally so later tests print normally.
		System.setErr(new PrintStream(printed, true));
		SuiteConfig config;
		try {
			config = new SuiteConfig(suiteFile("", 4725));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("Error processing Token : CASES"));
		assertTrue(config.getCases().isEmpty());
		assertEquals(2, config.getDevices().size());
		assertEquals("127.0.0.1", config.getDefaultAppiumConfig().getProperty("address1"));
	}

	/**
	 * Any HTTP status, even 404, counts as answering; only a failed connection gives -1.
	 */
	private static int status(int port) {
		try {
			return ((HttpURLConnection) new URL("http://127.0.0.1:" + port + "/status").openConnection()).getResponseCode();
		} catch (IOException down) {
			return -1;
		}
	}

	@Test(timeout = 180000)
	public void sessionStartsAndStopsItsAppiumServer() throws Exception {
		int port = freePort();
		TestSuite suite = new TestSuite(new SuiteConfig(suiteFile(CASES, port)));
		assertEquals(2, suite.getSessions().size());
		// The second session must start its server on port2, the free port written into the suite.
		answersThenStops(suite.getSessions().get(1).getAppiumThread(), port);
	}

	@Test(timeout = 180000)
	public void sessionsTenAndUpKeepTheirOwnFlags() throws Exception {
		int port1 = freePort(), port11 = freePort();
		StringBuilder xml = new StringBuilder("<suite><devices>");
		for (int i = 1; i <= 11; i++) {
			// Devices run from emulator-5554 to emulator-5574, giving 11 sessions. port1 is a
			// prefix of port11, and the sessions at index 0 and 10 must each use their own.
			xml.append("<device>emulator-").append(5552 + 2 * i).append("</device>");
		}
		xml.append("</devices><appiumConfig><port1>" + port1 + "</port1><port11>" + port11
				+ "</port11></appiumConfig>" + CASES + "</suite>");
		File file = folder.newFile();
		Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
		TestSuite suite = new TestSuite(new SuiteConfig(file.getPath()));
		answersThenStops(suite.getSessions().get(0).getAppiumThread(), port1);
		answersThenStops(suite.getSessions().get(10).getAppiumThread(), port11);
	}

	private static void answersThenStops(AppiumThread appium, int port) throws Exception {
		appium.start();
		try {
			// Fails if the thread ends before the server answers; the finally interrupts it even
			// on failure, so no server is left running.
			while (status(port) != 200) {
				assertTrue("appium ended before answering", appium.isAlive());
				Thread.sleep(500);
			}
		} finally {
			appium.interrupt();
		}
		// The join is bounded at 30 s, and the port is then polled until it refuses connections.
		appium.join(30000);
		while (status(port) != -1) {
			Thread.sleep(500);
		}
	}

	@Test
	public void fileFilterCollectsNestedClassFiles() throws Exception {
		File nested = folder.newFolder("a", "b");
		new File(nested, "X.class").createNewFile();
		new File(nested.getParentFile(), "Y.class").createNewFile();
		new File(nested.getParentFile(), "notes.txt").createNewFile();
		FileFilter filter = new FileFilter();
		// The listing itself is discarded; getUpdateArray must then give only the two .class
		// files, one of them nested, and leave notes.txt out.
		folder.getRoot().list(filter);
		List<String> files = filter.getUpdateArray(folder.getRoot().getPath(), null);
		Collections.sort(files);
		assertEquals(Arrays.asList(nested.getParent() + "/Y.class", nested.getPath() + "/X.class"), files);
	}

	@Test
	public void cacheMasterOrdersByAge() {
		List<TestObj> tests = new ArrayList<TestObj>(Arrays.asList(new TestObj("Search", 3),
				new TestObj("Login", 1), new TestObj("Cart", 2), new TestObj("Pay", 1)));
		// Ages 3, 1, 2, 1 must sort ascending to 1, 1, 2, 3; the order of the two age-1 tests is
		// not checked.
		Collections.sort(tests, new CacheMaster());
		assertEquals(1, tests.get(0).getAge());
		assertEquals(1, tests.get(1).getAge());
		assertEquals(2, tests.get(2).getAge());
		assertEquals(3, tests.get(3).getAge());
	}
}
