// Stand-in for Google Play Billing (not served here): there is no store, so every purchase answers
// unpaid.
package com.android.billingclient.api

import android.app.Activity

object BillingClient {
    fun purchase(activity: Activity, productId: String, onResult: (paid: Boolean) -> Unit) = onResult(false)
}
