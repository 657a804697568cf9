/*
 * Holds the one Application object for getInstance, opens the settings store, reapplies the saved
 * theme and seeds RATE as true in remote config.
 */
package com.obravik

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.app.BuildConfig
import com.obravik.utils.TinyDB

class CoreApplication : Application() {

	val isGodMode = BuildConfig.GOD_MODE
	lateinit var tinyDB: TinyDB

	override fun onCreate() {
		super.onCreate()
		// Set first, because getInstance reads a lateinit field that throws until it is assigned.
		instance = this
		tinyDB = TinyDB(this)
		// The theme chosen in the menu is applied again at every start.
		AppCompatDelegate.setDefaultNightMode(tinyDB.getInt(TinyDB.THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
		FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("RATE" to true))
	}

	companion object {
		private lateinit var instance: CoreApplication

		fun getInstance() = instance
	}
}
