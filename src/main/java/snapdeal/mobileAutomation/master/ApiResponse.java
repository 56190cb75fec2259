/*
 * Sends one HTTP request with string parameters and headers, and parses the reply body as a single
 * JSON object. A GET carries the parameters URL-encoded in the query; any other method sends them
 * as a JSON body. Headers are applied before anything is written.
 */
package snapdeal.mobileAutomation.master;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiResponse {

    /**
     * GET sends the params in the query string; other request types send them as a JSON body.
     * A failed request is printed and gives null.
     */
    public static JSONObject requestJson(String apiUrl, Map<String, String> params, String requestType,
                    Map<String, String> headers) {
        try {
            boolean get = "GET".equalsIgnoreCase(requestType);
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // For GET the query is appended as built, e.g. {pincode=110001} gives
            // apiUrl?pincode=110001; for other methods the query is not used.
            HttpURLConnection connection = (HttpURLConnection) new URL(get ? apiUrl + query : apiUrl).openConnection();
            connection.setRequestMethod(requestType);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!get) {
                connection.setDoOutput(true);
                OutputStream body = connection.getOutputStream();
                body.write(new JSONObject(params).toString().getBytes("UTF-8"));
                body.close();
            }
            // getInputStream throws IOException for error statuses, so those also end in the
            // printed trace and null; a body that is not one JSON object throws JSONException,
            // which is not caught.
            return new JSONObject(new JSONTokener(connection.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
