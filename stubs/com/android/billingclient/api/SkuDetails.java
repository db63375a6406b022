// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient:billing, not on Maven Central).
// The app only carries it inside its result holders; it holds no purchase, so nothing reads as paid.
package com.android.billingclient.api;

public class SkuDetails {
}
