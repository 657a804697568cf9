/*
 * Small UI helpers built in code with no layout file: a short toast, and a bottom sheet holding a
 * message with Yes and No buttons.
 */
package com.obravik.utils

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog

object Alert {
	fun toast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

	/** A bottom sheet with the message: Yes runs [yesListener] and closes it, No only closes it. */
	fun showYesNoBottomDialog(context: Context, message: String, yesListener: () -> Unit) {
		val dialog = BottomSheetDialog(context)
		val layout = LinearLayout(context)
		layout.orientation = LinearLayout.VERTICAL
		layout.setPadding(48, 48, 48, 48)
		layout.addView(TextView(context).apply { text = message })
		layout.addView(Button(context).apply {
			text = "Yes"
			// The listener runs before the sheet is dismissed; closing the sheet by back or a tap
			// outside runs nothing.
			setOnClickListener { yesListener(); dialog.dismiss() }
		})
		layout.addView(Button(context).apply {
			text = "No"
			setOnClickListener { dialog.dismiss() }
		})
		dialog.setContentView(layout)
		dialog.show()
	}
}
