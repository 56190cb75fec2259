/*
 * Checked exception that carries the TestSuiteToken which failed to process; toString appends that
 * token's own string form, so a null token prints as "null".
 */
package snapdeal.mobileAutomation.exceptions;

import snapdeal.mobileAutomation.master.TestSuiteToken;

public class InvalidTestSuiteTokenException extends Exception {

	private static final long serialVersionUID = 4328696659081475710L;
	private TestSuiteToken errorToken;

	public InvalidTestSuiteTokenException(TestSuiteToken errorToken) {
		this.errorToken = errorToken;
	}

	@Override
	public String toString(){
		return "Error processing Token : " + this.errorToken;
	}
}
