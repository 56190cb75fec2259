/*
 * Runtime-readable method annotation holding an array of names; Platform uses it as its pages
 * element.
 */
package snapdeal.mobileAutomation.master;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Pages {

    String[] names() default {""};

}
