/*
 * Loads a suite configuration from a fixed XML path and prints its devices, its default Appium
 * config and its cases.
 */
package snapdeal.mobileAutomation.master;

public class Exec {

	public static void main(String[] args)  {
		SuiteConfig suiteConfig = new SuiteConfig("/Users/jdoe/Documents/suiteConfig.xml");
		System.out.println(suiteConfig.getDevices());
		System.out.println(suiteConfig.getDefaultAppiumConfig());
		System.out.println(suiteConfig.getCases());
	}

}
