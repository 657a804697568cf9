/*
 * Wraps one private preferences file named tinydb; missing keys read as false or as the caller's
 * default, and writes use apply, so they reach disk asynchronously but read back at once.
 */
package com.obravik.utils

import android.content.Context

/** The app's settings, kept in SharedPreferences. */
class TinyDB(context: Context) {
	private val preferences = context.getSharedPreferences("tinydb", Context.MODE_PRIVATE)

	fun getBoolean(key: String) = preferences.getBoolean(key, false)

	fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

	fun getInt(key: String, defaultValue: Int) = preferences.getInt(key, defaultValue)

	fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

	companion object {
		const val THEME = "theme"
	}
}
