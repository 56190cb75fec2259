package snapdeal.mobileAutomation.master;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
* This annotation is basic requirement of class
* to get the class selected while execution
* Its parameters include
* testcase-name: This will be assigned the current
* 			     test's name.
* driverResetFlag: if status is true then this will reset the driver
*                  before executing the test else it will pass the existing driver
*/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Script {

    String testCaseName() default "";

    String flavour() default "";

    boolean driverResetFlag() default false;

    /**
     * Defaults to "none", while TestEnvironment.environment defaults to an empty string.
     */
    String environment() default "none";

    /**
     * Defaults to 1, while TestEnvironment.priority defaults to 0.
     */
    int priority() default 1;

    String lld() default "";

}
