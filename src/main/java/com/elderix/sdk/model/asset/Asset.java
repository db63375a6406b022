package com.elderix.sdk.model.asset;

/**
 * One piece of an ad held in a slot.
 */
public interface Asset {
}
