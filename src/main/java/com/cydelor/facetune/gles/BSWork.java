package com.cydelor.facetune.gles;

/**
 * What a brush stroke does: paint the effect on, or erase it.
 */
public enum BSWork {
    Paint, Erase
}
