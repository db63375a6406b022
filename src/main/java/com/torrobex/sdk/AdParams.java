/*
 * Pairs an int type with a list of long values and renders both as text.
 */
package com.torrobex.sdk;

import java.util.Arrays;
import java.util.List;

public class AdParams {
    private int type = 0;
    private List<Long> values = null;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Long> getValues() {
        return values;
    }

    public void setValues(List<Long> values) {
        // The list is stored as given, not copied.
        this.values = values;
    }

    @Override
    public String toString() {
        // e.g. type 2 with values [5, 10] gives "type[2], param[[5, 10]]"; null values give
        // "type[2], param[]".
        return new StringBuilder()
            .append("type[")
            .append(type).append("], ")
            .append("param[")
            .append(((values != null) ? Arrays.toString(values.toArray()) : ""))
            .append("]")
            .toString();
    }
}
