/*
 * Unchecked exception holding only a message, for API-level failures.
 */
package com.lornelio.malt.api.error;

public class ApiException extends RuntimeException {

    private static final long serialVersionUID = -7673917261088421288L;

    public ApiException(String msg) {
        super(msg);
    }
}
