package com.lornelio.malt.api.model;

/**
 * The result string of Alipay's PayTask.pay, e.g. "resultStatus={9000};memo={...};result={...}".
 * resultStatus "9000" means paid, "6001" cancelled by the user.
 */
public class PayResult {

    private static final String STATUS_KEY = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Only the first "resultStatus={" counts.
        int start = rawResult.indexOf(STATUS_KEY);
        if (start < 0) {
            return;
        }
        start += STATUS_KEY.length();
        // For "resultStatus={9000};memo={}", start points just past the brace and end at the first
        // '}', giving "9000". Without a closing brace the status stays null.
        int end = rawResult.indexOf('}', start);
        if (end >= 0) {
            resultStatus = rawResult.substring(start, end);
        }
    }

    /** The status code, or null when the result string had none. */
    public String getResultStatus() {
        return resultStatus;
    }
}
