package com.cydelor.facetune.gles;

/**
 * Brush kinds of the manual beauty panels.
 */
public enum BTType {
    NONE, Smooth, Detail, Reshape, TeethWhite
}
