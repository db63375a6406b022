/*
 * Keys and fixed values for analytics event parameter maps: slot id, request, show, click, country
 * and API version, plus the three request outcomes.
 */
package com.cydelor.ad;

public interface IConstantKey {
    String EVENT_KEY_SLOT_ID = "slotId";
    String EVENT_KEY_REQUEST = "request";
    String EVENT_KEY_SHOW = "show";
    String EVENT_KEY_CLICK = "click";
    String EVENT_KEY_COUNTRY = "country";
    String EVENT_KEY_API_VERSION = "apiVersion";
    String EVENT_VALUE_API_VERSION = "v1_5";
    String EVENT_VALUE_REQUEST_VALUE_FILL = "filled";
    String EVENT_VALUE_REQUEST_VALUE_NOFILL = "no_fill";
    String EVENT_VALUE_REQUEST_VALUE_NORESPONSE = "no_response";
}
