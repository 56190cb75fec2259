/*
 * Runtime-readable method annotation that ties a platform name to its Pages and
 * VersionControlledFor settings; all three elements are required.
 */
package snapdeal.mobileAutomation.master;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Platform {
    String name();

    Pages pages();

    VersionControlledFor version();
    
}
