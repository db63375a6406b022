/*
 * An enum of four constants with no fields or methods.
 */
package com.melnetor.gallery;

public enum Style {
    SINGLE,
    EDIT,
    MULTI,
	DEL
}
