/*
 * Sets up the banner unless the build is in god mode, points the player at the reversed file and
 * starts a create-document request on Save. Only an OK reply to that request ends the screen,
 * forwarding the reply's intent untouched as this screen's result.
 */
package com.obravik.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obravik.CoreApplication
import com.obravik.app.databinding.ActivityExportBinding

/**
 * Shows the reversed video. Save asks where to keep it and hands that choice back to MainActivity,
 * which writes the file under REQUEST_SAVE_FILE.
 */
class ExportActivity : BaseActivity("BANNER_ADMOB", "INTERSTITIAL_ADMOB") {

	private lateinit var binding: ActivityExportBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityExportBinding.inflate(layoutInflater)
		setContentView(binding.root)

		if (!CoreApplication.getInstance().isGodMode) {
			loadBannerADMOB(binding.bannerAdViewContainer)
		}
		binding.exoPlayerView.setSource(MainActivity.VIDEO_REVERSE_PATH.absolutePath)
		binding.btnSave.setOnClickListener {
			val createFile = Intent(Intent.ACTION_CREATE_DOCUMENT)
			createFile.addCategory(Intent.CATEGORY_OPENABLE)
			createFile.setType("video/mp4")
			// The suggested name is the reversed file's own name; the user can change it in the
			// picker.
			createFile.putExtra(Intent.EXTRA_TITLE, MainActivity.VIDEO_REVERSE_PATH.name)
			startActivityForResult(createFile, MainActivity.REQUEST_SAVE_FILE)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A cancelled picker leaves the screen open, so Save can be tapped again.
		if (MainActivity.REQUEST_SAVE_FILE == requestCode && Activity.RESULT_OK == resultCode) {
			setResult(resultCode, data)
			finish()
		}
	}
}
