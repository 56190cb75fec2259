/*
 * Builds one session per configured device, counting devices only. Every session receives the same
 * shared Properties of default appium flags, and zero devices gives no sessions.
 */
package snapdeal.mobileAutomation.master;

import java.util.ArrayList;
import java.util.List;

/**
 * One AppiumSession per device of the suite file, session ids counted from 1.
 */
public class TestSuite {

	private List<AppiumSession> sessions = new ArrayList<AppiumSession>();

	public TestSuite(SuiteConfig suiteConfig){
		for(int sessionId = 1; sessionId <= suiteConfig.getDevices().size(); sessionId++)
			this.sessions.add(new AppiumSession(suiteConfig.getDefaultAppiumConfig(), sessionId, this));
	}

	public List<AppiumSession> getSessions(){
		return this.sessions;
	}
}
