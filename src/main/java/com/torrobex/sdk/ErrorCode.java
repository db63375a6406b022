/*
 * A numeric code with a message describing an ad failure, plus five shared constants numbered 100
 * to 104.
 */
package com.torrobex.sdk;

public class ErrorCode {
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(100,
            "Network Error");
    public static final ErrorCode SERVER_ERROR = new ErrorCode(101,
            "Server Error");
    public static final ErrorCode INTERNAL_ERROR = new ErrorCode(102,
            "Internal Error");
    public static final ErrorCode NO_FILL_ERROR = new ErrorCode(103,
            "No Fill Error");
    public static final ErrorCode SDK_NOT_READY_ERROR = new ErrorCode(104,
            "SDK Init Not Ready Error");

    /**
     * The fields are final, so a code never changes once built; new ErrorCode values can still be
     * made with any number.
     */
    final int code;
    final String message;

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // e.g. NETWORK_ERROR prints as "[100] Network Error".
        return String.format("[%d] %s", code, message);
    }

}
