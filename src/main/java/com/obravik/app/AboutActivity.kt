/*
 * Shows the app name and, below it, the build's version name in one padded text view built in
 * code.
 */
package com.obravik.app

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class AboutActivity : AppCompatActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val text = TextView(this)
		text.setPadding(48, 48, 48, 48)
		text.text = getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME
		setContentView(text)
	}
}
