/*
 * Declares an empty abstract base type that CollageHelper extends.
 */
package com.cydelor.collage;

public abstract class Collage2 {
}
