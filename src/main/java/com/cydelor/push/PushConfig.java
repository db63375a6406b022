/*
 * Stores and reads the country code, language and timezone used for push topics as strings in the
 * "push_config" store of MmkvHelper, so PushModule can compare them with current values on a later
 * run.
 */
package com.cydelor.push;

import com.cydelor.app.MmkvHelper;

public class PushConfig {

    public static String getCountryCode() {
        return getString("country_code", "");
    }

    public static String getLanguageInfo() {
        return getString("language_info", "");
    }

    public static String getTimezoneInfo() {
        return getString("timezone_info", "");
    }

    /**
     * Each getter falls back to an empty string when the key has never been set; the cast assumes
     * the stored value is a String.
     */
    private static String getString(String key, String defaultValue) {
        return (String) MmkvHelper.getValue(key, defaultValue, "push_config");
    }

    private static void putString(String key, String value) {
        MmkvHelper.putValue(key, value, "push_config");
    }

    public static void setCountryCode(String newValue) {
        putString("country_code", newValue);
    }

    public static void setLanguageInfo(String languageInfo) {
        putString("language_info", languageInfo);
    }

    public static void setTimezoneInfo(String timezoneInfo) {
        putString("timezone_info", timezoneInfo);
    }

}
