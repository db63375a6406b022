/*
 * Empty marker type; the filter list adapter passes itself as one to registerAdapter.
 */
package com.cydelor.advanceditor.photoedit.filter;

public interface FilterAdapterHost {
}
