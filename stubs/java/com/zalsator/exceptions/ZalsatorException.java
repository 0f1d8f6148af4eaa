// Stand-in for the missing part of the vendored comments SDK: ZalsatorException, the SDK's unchecked failure.
package com.zalsator.exceptions;

public class ZalsatorException extends RuntimeException {

    public ZalsatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
