/*
 * Runtime method annotation holding a single string value, read by reflection; the value may be
 * omitted.
 */
package snapdeal.mobileAutomation.master;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TestDataId {

    String value() default "";
}
