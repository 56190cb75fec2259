/*
 * Abstract base whose subclasses give a properties path and a parent properties path.
 */
package snapdeal.mobileAutomation.master;

public abstract class Page {

	public abstract String getParentPropertiesPath();

	public abstract String getPropertiesPath();
}
