/*
 * Method annotation visible at runtime that holds one string value, empty unless given;
 * LLDCoverage groups several of these.
 */
package snapdeal.mobileAutomation.master;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LLD {
    String value() default "";
}
