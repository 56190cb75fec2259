package snapdeal.mobileAutomation.master;

import org.openqa.selenium.WebDriver;

public class ReportingSession {
    
    /**
     * 
     * @param executionDriver :setting and getter of WebDriver
     * @pathToConsolidateResult : This is for final result of the overall execution folder
     *                              for all the unique testRunner class run.
     * @pathToSuiteResult = this will path of folder 
     *                         to which the suite is bound to                                                    
     */
    
    private WebDriver executionDriver = null;
    /**
     * Both paths start as empty strings, not null, until their setters run.
     */
    private String pathToConsolidateResult = "";
    private String pathToSuiteResult="";
    private String flavour = "";
    
    /**
     * Only the flavour is set here; the driver stays null until setExecutionDriver is called.
     */
    public ReportingSession(String flavour){
        this.flavour=flavour;
    }
    
    public String getFlavour() {
        return flavour;
    }

    public void setFlavour(String flavour) {
        this.flavour = flavour;
    }

    public void setExecutionDriver(WebDriver executionDriver){
         this.executionDriver=executionDriver;
     }
     public WebDriver getExecutionDriver(){
         return executionDriver;
     }
     public String getPathToConsolidateResult() {
        return pathToConsolidateResult;
    }
    public void setPathToConsolidateResult(String pathToResult) {
        this.pathToConsolidateResult = pathToResult;
    }
    /**
     * These accessors are named for the suite folder but read and write pathToSuiteResult.
     */
    public String getPathToSuiteFolder() {
        return pathToSuiteResult;
    }
    public void setPathToSuiteFolder(String pathToResultFolder) {
        this.pathToSuiteResult = pathToResultFolder;
    }
    
}
