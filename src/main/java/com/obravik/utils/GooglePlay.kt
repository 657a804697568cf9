package com.obravik.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object GooglePlay {
	/** Opens an app's page in the store, by its package name or by a whole URL. */
	fun open(activity: Activity, idOrUrl: String) {
		val url = if (idOrUrl.startsWith("http")) idOrUrl else "market://details?id=$idOrUrl"
		activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
	}
}
