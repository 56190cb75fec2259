/*
 * Checked exception whose text reports that a running Appium instance could not be closed.
 */
package snapdeal.mobileAutomation.exceptions;

public class AppiumNotResetException extends Exception {
	
	private static final long serialVersionUID = 1L;

	@Override
	public String toString(){
		return "Could not close the already running instance of appium";
	}
}
