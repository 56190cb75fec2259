package snapdeal.mobileAutomation.master;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation on top of your test cases.
 * This will have {@link Platform} in a list
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SupportedPlatforms {

    /**
     * No default, so every use must list its Platform entries.
     */
    Platform[] value();

}
