/*
 * Checked exception whose string form simply reports that Appium was restarted.
 */
package snapdeal.mobileAutomation.exceptions;

public class AppiumRestartedException extends Exception {
	private static final long serialVersionUID = -4149698325974649903L;

	@Override
	public String toString(){
		return "Appium re-started";
	}
}
