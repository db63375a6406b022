/*
 * Picks the FilterProgram subclass for a filter description by matching its name against three
 * fixed name lists, checked in order, and falls back to the plain FilterProgram for any other
 * name. Matching is exact and case-sensitive, so "sunny" gets the plain program.
 */
package com.cydelor.stickersdk.filter;

import com.cydelor.stickersdk.filter.particle.FilterMultExpoProgram;

import java.util.Arrays;
import java.util.List;

public class FilterFactory {
    private static final List<String> sunnyFilterNames = Arrays.asList("Sunny", "Magic", "Believe");
    private static final List<String> multExpoFilterNames = Arrays.asList(
            "Utopia", "Eden", "Stray", "Graffiti", "Starry", "Dew", "Neon"
    );

    public static final List<String> blingFilterNames = Arrays.asList("Glitter", "Bling-bling", "Sparkle");


    public static FilterProgram createFilter(FilterInfo2 filter) {
        String name = filter.getName();
        if (sunnyFilterNames.contains(name)) {
            return new RotateFilterProgram(filter);
        }

        if (multExpoFilterNames.contains(name)) {
            return new FilterMultExpoProgram(filter);
        }

        if (blingFilterNames.contains(name)) {
            return new BlingFilterProgram(filter);
        }

        return new FilterProgram(filter);
    }
}
