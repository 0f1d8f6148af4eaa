/*
 * Lists the region module's error kinds, each with a fixed message set by its constructor and a
 * description that callers may set later.
 */
package com.evdenor.manager;

/*
Errors to be handled in Region Module
 */
public enum PIORegionException {

    ERROR_MISSING_CALLBACK ("Region Callback missing"),
    ERROR_INVALID_DATA ("Region data invalid"),
    ERROR_MANDATORY_PARAMS_MISSING("Mandatory parameters are missing"),
    ERROR_INVALID_CUSTOM_PARAM_COUNT("Custom Parameters should be less than 5"),
    ERROR_EMPTY_REGION_OBJECT("Region object should not be empty"),
    ERROR_INVALID_RESPONSE_STATUS("Invalid Server Response"),
    ERROR_INVALID_STRING_LENGTH("Maximum String length allowed is 256");

    public String errorMessage;

    /**
     * Starts null; only setErrorDescription assigns it.
     */
    public String errorDescription;

    PIORegionException(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Each enum constant is one shared instance, so a description set here is seen by every later
     * user of that constant.
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
