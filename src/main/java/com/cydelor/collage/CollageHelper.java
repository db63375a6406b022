/*
 * Extends Collage2 without adding members, and CollageStore builds on it.
 */
package com.cydelor.collage;

public class CollageHelper extends Collage2 {

}
