// Stand-in for Google Mobile Ads (AdMob, not served here): there is no ad server, so no banner or
// interstitial is ever filled.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""

    fun loadAd() {}
}

abstract class InterstitialAd {
    abstract fun show(activity: Activity, onAdDismissed: () -> Unit)

    interface LoadCallback {
        fun onAdLoaded(interstitialAd: InterstitialAd)
        fun onAdFailedToLoad(error: String)
    }

    companion object {
        fun load(context: Context, adUnitId: String, callback: LoadCallback) = callback.onAdFailedToLoad("No fill")
    }
}
