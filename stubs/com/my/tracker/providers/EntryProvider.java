// Stands in for the MyTracker SDK's EntryProvider: the entry type whose values ListUtils joins.
package com.my.tracker.providers;

public class EntryProvider {

    public static class Entry {
        public String value;
    }
}
