/*
 * Holds a test-case name and an integer age; only the age has a getter.
 */
package snapdeal.mobileAutomation.master;

/**
 * A test with its age, as CacheMaster orders them.
 */
public class TestObj {

	private String testCaseName;
	private int age;

	public TestObj(String testCaseName, int age){
		this.testCaseName = testCaseName;
		this.age = age;
	}

	public int getAge(){
		return this.age;
	}
}
