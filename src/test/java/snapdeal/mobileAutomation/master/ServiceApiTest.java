/*
 * Checks ServiceApi against an in-process HTTP server that echoes each request's method, query,
 * body and X-Client header back as JSON. A properties file registered under mobAPI supplies the
 * common parameters and header. A subclass that returns the reply unchanged lets the test read the
 * echo directly.
 */
package snapdeal.mobileAutomation.master;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class ServiceApiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static class PincodeApi extends ServiceApi {
		@Override
		public JSONObject parseResponse(JSONObject object) {
			return object;
		}
	}

	@Test
	public void getJsonResponseSendsCommonParamsAndHeader() throws Exception {
		// Port 0 binds an ephemeral port, which is read back from getAddress to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", exchange -> {
			Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
			// A request without a query string echoes the text null, which the POST case relies
			// on.
			byte[] reply = new JSONObject().put("method", exchange.getRequestMethod())
					.put("query", String.valueOf(exchange.getRequestURI().getQuery()))
					.put("body", body.hasNext() ? body.next() : "")
					.put("header", String.valueOf(exchange.getRequestHeaders().getFirst("X-Client")))
					.toString().getBytes(StandardCharsets.UTF_8);
			// The body length must be sent with the headers before the body is written.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		try {
			File properties = folder.newFile("mobAPI.properties");
			Files.write(properties.toPath(), ("KEY_RESPONSE_PROTOCOL=responseProtocol\nVALUE_RESPONSE_PROTOCOL=PROTOCOL_JSON\n"
					+ "KEY_REQUEST_PROTOCOL=requestProtocol\nVALUE_REQUEST_PROTOCOL=PROTOCOL_JSON\n"
					+ "KEY_API_KEY=apiKey\nVALUE_SNAPDEAL_API_KEY=key1\nKEY_HEADER_TYPE=X-Client\nVALUE_HEADER_TYPE=android\n")
					.getBytes(StandardCharsets.UTF_8));
			// The static map keeps this path after the test ends.
			UpdateMasterConfig.masterConfiguration.put("mobAPI", properties.getPath());
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";

			Map<String, Object> request = new HashMap<String, Object>();
			request.put(ServiceApi.API_URL, url);
			request.put(ServiceApi.REQUEST_TYPE, "GET");
			request.put(ServiceApi.PARAMERTERS, new HashMap<String, String>());
			// GET must carry the API key from the file in the query and the header value android.
			JSONObject reply = new PincodeApi().getJsonResponse(request);
			assertEquals("GET", reply.getString("method"));
			assertTrue(reply.getString("query").contains("apiKey=key1"));
			assertEquals("android", reply.getString("header"));

			Map<String, String> params = new HashMap<String, String>();
			params.put("pincode", "110001");
			request.put(ServiceApi.REQUEST_TYPE, "POST");
			request.put(ServiceApi.PARAMERTERS, params);
			// POST must put both the given and the common parameters in a JSON body and nothing in
			// the query.
			reply = new PincodeApi().getJsonResponse(request);
			JSONObject body = new JSONObject(reply.getString("body"));
			assertEquals("110001", body.getString("pincode"));
			assertEquals("PROTOCOL_JSON", body.getString("requestProtocol"));
			assertEquals("null", reply.getString("query"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void loadParamsKeepsOnlyParamsKeysWithoutThePrefix() {
		Properties mapped = new Properties();
		mapped.setProperty("PARAMS_pincode", "110001");
		mapped.setProperty("apiUrl", "http://localhost/");
		// Only PARAMS_ keys survive, with the prefix cut, e.g. PARAMS_pincode becomes pincode;
		// apiUrl is dropped.
		Map<String, String> params = new PincodeApi().loadParamsFromPropertyFile(mapped);
		assertEquals(1, params.size());
		assertEquals("110001", params.get("pincode"));
	}
}
