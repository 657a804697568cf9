/*
 * Logs a rate event whose value parameter holds the given boolean, using the application context.
 */
package com.obravik.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.obravik.CoreApplication

object AnalyticsUtils {
	fun rateEvent(value: Boolean) {
		val params = Bundle()
		params.putBoolean("value", value)
		FirebaseAnalytics.getInstance(CoreApplication.getInstance()).logEvent("rate", params)
	}
}
