/*
 * One static map for the whole JVM: a value put by any caller is seen by all.
 */
package snapdeal.mobileAutomation.master;

import java.util.HashMap;
import java.util.Map;

/**
 * The master settings; "mobAPI" holds the path of the mobile-API properties file.
 */
public class UpdateMasterConfig {

	public static Map<String, String> masterConfiguration = new HashMap<String, String>();
}
