/*
 * Serializable holder of three strings, a day value plus a dialog's button text and message, with
 * plain getters and setters.
 */
package com.cydelor.shop.server.response;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String day;
    private String dialogButton;
    private String dialogMessage;

    /**
     * Leaves every field null until its setter runs.
     */
    public ShareInfo() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDialogButton() {
        return dialogButton;
    }

    public void setDialogButton(String dialogButton) {
        this.dialogButton = dialogButton;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }
}
