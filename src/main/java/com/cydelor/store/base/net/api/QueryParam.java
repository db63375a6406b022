package com.cydelor.store.base.net.api;

import android.net.Uri;

/**
 * One query parameter, written "name=value" with the value URL-encoded.
 */
public class QueryParam {

    private final String name;
    private final Object value;

    public QueryParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + Uri.encode(String.valueOf(value));
    }
}
