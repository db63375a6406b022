/*
 * Pairs the billing result of a consume call with the purchase token.
 */
package com.android.billingclient.api

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)
