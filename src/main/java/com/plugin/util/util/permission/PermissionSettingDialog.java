/*
 * A dialog that points the user to settings, built through its Builder. The caller sets the title,
 * the message and both buttons with their listeners. build fills each empty text from a string
 * resource and uses request code 16061 unless a positive code was set. show then displays a
 * non-cancelable AlertDialog. It is also Parcelable, but only the four texts and the request code
 * are written, so an instance read back from a Parcel has no host, context or listeners.
 */
package com.plugin.util.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import pub.devrel.easypermissions.R;

public class PermissionSettingDialog implements Parcelable {
    private final String message;
    private final String title;
    private final String positiveText;
    private final String negativeText;

    /**
     * Host, context and listeners are set only on the builder path; the Parcel constructor leaves
     * them null.
     */
    private Object host;
    private Context context;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private final int requestCode;

    private PermissionSettingDialog(Parcel in) {
        message = in.readString();
        title = in.readString();
        positiveText = in.readString();
        negativeText = in.readString();
        requestCode = in.readInt();
    }

    private PermissionSettingDialog(Object host, Context context, String message, String title, String positiveText,
                                    String negativeText,
                                    DialogInterface.OnClickListener negativeListener,
                                    DialogInterface.OnClickListener positiveListener, int requestCode) {
        this.host = host;
        this.context = context;
        this.message = message;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
        this.requestCode = requestCode;
    }

    /**
     * Shows dialog on screen.
     */
    public void show() {
        showDialog();
    }

    /**
     * Shows real AlertDialog
     */
    void showDialog() {
        // Because it is not cancelable, back presses and outside taps do not dismiss it, so the
        // user must press one of the two buttons. A button with a null listener simply closes the
        // dialog.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create().show();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: message, title, positive
        // text, negative text, request code.
        dest.writeString(message);
        dest.writeString(title);
        dest.writeString(positiveText);
        dest.writeString(negativeText);
        dest.writeInt(requestCode);
    }

    public static class Builder {

        private Object host;
        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Starts at -1 and the builder has no setter for it, so build always replaces it with
         * 16061.
         */
        private int requestCode = -1;

        /**
         * Builder constructor for activity.
         *
         * @param activity activity to display dialog.
         */
        public Builder(Activity activity) {
            // The activity serves both as the host and as the context that shows the dialog and
            // loads the default strings.
            host = activity;
            context = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Deprecated
        public Builder setNegativeButton(String text,
                                         DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }
        @Deprecated
        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public PermissionSettingDialog build() {
            // TextUtils.isEmpty treats null and "" alike, so an unset or empty message falls back
            // to the easypermissions resource; the three texts below follow the same rule.
            message = TextUtils.isEmpty(message)
                    ? context.getString(R.string.rationale_ask_again)
                    : message;

            title = TextUtils.isEmpty(title)
                    ? context.getString(R.string.title_settings_dialog)
                    : title;


            // Set up default positive button
            positiveText = TextUtils.isEmpty(positiveText)
                    ? context.getString(android.R.string.ok)
                    : positiveText;

            // Set up default negative button
            negativeText = TextUtils.isEmpty(negativeText)
                    ? context.getString(android.R.string.cancel)
                    : negativeText;

            // Set up request code
            requestCode = requestCode > 0
                    ? requestCode
                    : 16061;

            return new PermissionSettingDialog(host, context, message, title, positiveText, negativeText,
                    negativeListener, positiveListener, requestCode);
        }

    }

    public static final Creator<PermissionSettingDialog> CREATOR =
            new Creator<PermissionSettingDialog>() {
                @Override
                public PermissionSettingDialog createFromParcel(Parcel source) {
                    return new PermissionSettingDialog(source);
                }

                @Override
                public PermissionSettingDialog[] newArray(int size) {
                    return new PermissionSettingDialog[size];
                }
            };

}
