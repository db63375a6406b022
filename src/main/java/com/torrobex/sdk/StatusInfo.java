/*
 * Status code, sub-code and message; the shorter constructors default the sub-code to 0 and the
 * message to empty.
 */
package com.torrobex.sdk;

public class StatusInfo {
    private int code = 0;
    private int subCode = 0;
    private String message = "";

    public StatusInfo(final int code, final int subCode, final String message) {
        super();
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public StatusInfo(final int code) {
        // Delegates, so that all field assignment happens in the three-argument constructor.
        this(code, 0, "");
    }

    public StatusInfo(final int code, final String message) {
        this(code, 0, message);
    }

    public int getCode() {
        return this.code;
    }

    public int getSubCode() {
        return this.subCode;
    }

    public String getMessage() {
        return this.message;
    }
}
