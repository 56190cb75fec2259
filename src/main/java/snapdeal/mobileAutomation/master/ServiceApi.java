/*
 * Builds and sends service API requests and leaves reading the reply to subclasses.
 * getJsonResponse loads a properties file named by the master configuration's "mobAPI" entry. It
 * adds that file's common protocol and API-key parameters and one header to the request described
 * by the caller's map, then passes everything to ApiResponse.requestJson. Each subclass supplies
 * parseResponse.
 */
package snapdeal.mobileAutomation.master;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public abstract class ServiceApi extends Page {

    /**
     * Keys of the request map that getJsonResponse reads; they match the literal strings it looks
     * up.
     */
    public static String API_URL = "apiUrl";
    public static String REQUEST_TYPE = "requestType";
    public static String PARAMERTERS = "parameters";
    

    /**
     * Service APIs have no properties file, so both path methods return a fixed message.
     */
    @Override
    public String getParentPropertiesPath() {
        return "Not applicable for Service APIs";
    }
    
    @Override
    public String getPropertiesPath() {
        return "Not applicable for Service APIs";
    }
    
    /**
     * The properties file is reloaded on every call. The map's "parameters" entry must be a
     * mutable map, because the common parameters are written into it, so the caller's map changes
     * too.
     */
    protected JSONObject getJsonResponse(Map<String, Object> map) {
        Object responseInJson = null;
        Properties mobileApiproperties = new Properties();
        try (FileInputStream mobileApiFile = new FileInputStream(UpdateMasterConfig.masterConfiguration.get("mobAPI"))) {
            // A failed load is printed and gives null, as a failed request does.
            mobileApiproperties.load(mobileApiFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Map<String, String> params = (Map<String, String>) map.get("parameters");
        Map<String, String> headers = mapWithCommonHeaders(mobileApiproperties);
        String apiUrl = (String) map.get("apiUrl");
        String requestType = (String) map.get("requestType");
        return ApiResponse.requestJson(apiUrl, mapWithCommonParams(params, mobileApiproperties), requestType, headers);

    }
    
    /**
     * Keys and values both come from the properties, and an existing key is overwritten.
     */
    private Map<String,String> mapWithCommonParams(Map<String,String> params,Properties mobileApiproperties){
        params.put(mobileApiproperties.getProperty("KEY_RESPONSE_PROTOCOL"),mobileApiproperties.getProperty("VALUE_RESPONSE_PROTOCOL"));
        params.put(mobileApiproperties.getProperty("KEY_REQUEST_PROTOCOL"),mobileApiproperties.getProperty("VALUE_REQUEST_PROTOCOL"));
        params.put(mobileApiproperties.getProperty("KEY_API_KEY"),mobileApiproperties.getProperty("VALUE_SNAPDEAL_API_KEY"));
        return params;
    }
    
    private Map<String, String> mapWithCommonHeaders(Properties mobileApiproperties) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(mobileApiproperties.getProperty("KEY_HEADER_TYPE"),
                        mobileApiproperties.getProperty("VALUE_HEADER_TYPE"));
        return headers;
    }

    /**
     * For example, PARAMS_pincode=110001 becomes pincode=110001. Keys without the prefix are
     * skipped, and every PARAMS_ inside a key is removed.
     */
    protected HashMap<String, String> loadParamsFromPropertyFile(Properties serviceApiMappedFile) {
        HashMap<String, String> params = new HashMap<String, String>();
        Enumeration<?> em = serviceApiMappedFile.propertyNames();
        while (em.hasMoreElements()) {
            String key = (String) em.nextElement();
            if (key.startsWith("PARAMS_")) {
                params.put(key.replaceAll("PARAMS_", ""),
                                serviceApiMappedFile.getProperty(key));
            }
        }
        return params;
    }
    /**
     * This method will be overiden by all the API class to take the json object which was provided by 'ApiResponse.java'
     * and parse it
     */
    public abstract JSONObject parseResponse(JSONObject object);

}
