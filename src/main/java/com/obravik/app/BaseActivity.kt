/*
 * An interstitial is fetched ahead by loadADS and held in mInterstitial until showInterstitial
 * uses it. Whether or not one was ready, the listener from setAdListener is called to move on, and
 * a fresh ad is requested once a shown one closes. Each call of the banner helper adds a new ad
 * view to the given container. The donate and theme dialogs answer through a toast and the
 * settings store.
 */
package com.obravik.app

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
import com.obravik.utils.Alert
import com.obravik.utils.LogUtil
import com.obravik.utils.TinyDB

/**
 * Ads, dialogs and loading shared by the screens. [bannerKey] and [interstitialKey] name the remote
 * config entries that hold the ad unit ids.
 */
abstract class BaseActivity(private val bannerKey: String, private val interstitialKey: String) :
	AppCompatActivity() {

	interface OnAdCloseListener {
		fun gotoNextScreen()
	}

	private var mAdListener: OnAdCloseListener? = null
	private var mInterstitial: InterstitialAd? = null
	/**
	 * Created on first use and added over the screen's content, centred, so screens that never
	 * show loading get no spinner.
	 */
	private val mLoading by lazy {
		ProgressBar(this).also { addContentView(it, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)) }
	}

	fun setAdListener(listener: OnAdCloseListener) {
		mAdListener = listener
	}

	open fun loadADS() {
		loadInterstitial()
	}

	fun loadInterstitial() {
		val unitId = FirebaseRemoteConfig.getInstance().getString(interstitialKey)
		InterstitialAd.load(this, unitId, object : InterstitialAd.LoadCallback {
			override fun onAdLoaded(interstitialAd: InterstitialAd) {
				mInterstitial = interstitialAd
			}

			override fun onAdFailedToLoad(error: String) {
				LogUtil.d(error)
			}
		})
	}

	fun loadBannerADMOB(container: ViewGroup) {
		val adView = AdView(this)
		adView.adUnitId = FirebaseRemoteConfig.getInstance().getString(bannerKey)
		container.addView(adView)
		adView.loadAd()
	}

	/** Shows a loaded interstitial, then goes on when it closes; with none loaded, goes on at once. */
	fun showInterstitial() {
		val interstitial = mInterstitial
		if (interstitial == null) {
			mAdListener?.gotoNextScreen()
			return
		}
		// Cleared before showing so the same ad is never shown twice; the next one is requested
		// only after this one closes.
		mInterstitial = null
		interstitial.show(this) {
			mAdListener?.gotoNextScreen()
			loadInterstitial()
		}
	}

	fun showDonateDialog() {
		AlertDialog.Builder(this).setMessage("Support the app with a donation?")
			.setPositiveButton("Donate") { _, _ ->
				BillingClient.purchase(this, "donate") { paid ->
					Alert.toast(this, if (paid) "Thank you!" else "Not purchased")
				}
			}.setNegativeButton("Cancel", null).show()
	}

	fun showThemeSettingDialog() {
		val modes = intArrayOf(
			AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
			AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
		)
		// A saved mode outside the three gives index -1, which leaves no item checked; a pick is
		// saved before it is applied, so CoreApplication restores it at the next start.
		AlertDialog.Builder(this).setTitle("Theme").setSingleChoiceItems(
			arrayOf("Light", "Dark", "Follow system"),
			modes.indexOf(AppCompatDelegate.getDefaultNightMode())
		) { dialog, which ->
			CoreApplication.getInstance().tinyDB.putInt(TinyDB.THEME, modes[which])
			dialog.dismiss()
			// Changing the default night mode can recreate the activity, so it comes after saving
			// and dismissing.
			AppCompatDelegate.setDefaultNightMode(modes[which])
		}.show()
	}

	fun showLoading() {
		mLoading.visibility = View.VISIBLE
	}

	fun hideLoading() {
		mLoading.visibility = View.GONE
	}

	fun exit() {
		// Closes this screen and every screen below it in the task.
		finishAffinity()
	}
}
