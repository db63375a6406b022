/*
 * Pairs a billing result with the purchase history records, which may be null.
 */
package com.android.billingclient.api

data class PurchaseHistoryResult (val billingResult: BillingResult,
                                  val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)
