package com.cydelor.facial;

import com.cydelor.beauty.FacialParams;

/**
 * The face settings the camera keeps and hands to its renderer.
 */
public class FacialShapeStrength extends FacialParams {
}
