// Stand-in for the missing part of the vendored push-notification SDK: ValidationException, thrown when a preference is not declared or not valid.
package com.evdenor.manager.exception;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
