/*
 * Builds one Appium session: the constructor filters the shared flags down to the entries for this
 * session id, then hands them with the test suite to a new AppiumThread.
 */
package snapdeal.mobileAutomation.master;

import java.util.Map;
import java.util.Properties;

public class AppiumSession {

	private Properties appiumFlags;
	private AppiumThread appiumThread;

	public AppiumThread getAppiumThread(){
		return this.appiumThread;
	}

	// Keeps the flags whose key ends with the session id after a non-digit, with that suffix stripped
	private Properties generateThisAppiumFlags(Properties params, int sessionId){
		Properties appiumFlags = new Properties();
		try{
			for(Map.Entry<Object, Object> flags : params.entrySet()){
				String key = (String) flags.getKey();
				String value = (String) flags.getValue();
				// With sessionId 2, "port2" becomes "port", but "port12" is skipped because the
				// character before the final 2 is a digit.
				if(key.matches(".*\\D" + sessionId))
					appiumFlags.put(key.substring(0, key.length()-String.valueOf(sessionId).length()), value);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return appiumFlags;
	}
	AppiumSession(Properties flags, int sessionId, TestSuite testSuite){
		this.appiumFlags  = generateThisAppiumFlags(flags, sessionId);
		this.appiumThread = new AppiumThread(this.appiumFlags, testSuite);
	}	
}
