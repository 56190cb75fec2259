/*
 * Binds each suite-file element to its XML tag name, which SuiteConfig uses to find sections and
 * their entries.
 */
package snapdeal.mobileAutomation.master;

/**
 * The tokens of a suite file, each with the tag name it stands under.
 */
public enum TestSuiteToken {
	SUITE("suite"), DEVICES("devices"), DEVICE("device"), APPIUM_CONFIG("appiumConfig"), CASES("cases"), CASE("case");

	private String tag;

	TestSuiteToken(String tag){
		this.tag = tag;
	}

	public String getTag(){
		return this.tag;
	}
}
