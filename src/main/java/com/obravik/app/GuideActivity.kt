/*
 * Shows fixed four-step usage instructions in one padded text view built in code; the steps quote
 * the main screen's button labels, so those labels and this text change together.
 */
package com.obravik.app

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class GuideActivity : AppCompatActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val text = TextView(this)
		text.setPadding(48, 48, 48, 48)
		text.text = "1. Tap SELECT VIDEO FILE and pick a video.\n" +
			"2. Turn on the switch to reverse its sound too.\n" +
			"3. Tap REVERSE VIDEO and wait.\n" +
			"4. Tap SAVE and choose where to keep the reversed video."
		setContentView(text)
	}
}
