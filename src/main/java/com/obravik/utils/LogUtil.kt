/*
 * Writes debug and info lines under one shared tag for filtering.
 */
package com.obravik.utils

import android.util.Log

object LogUtil {
	private const val TAG = "ReverseVideo"

	fun d(msg: String = "") = Log.d(TAG, msg)

	fun i(msg: String) = Log.i(TAG, msg)
}
