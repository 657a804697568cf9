/*
 * Lets the user pick a video, copies it into a cache file, previews it, reverses it with an FFmpeg
 * query and saves the result to a place the user picks. Control follows the main button: the first
 * tap opens the document picker, and onActivityResult copies the chosen stream to VIDEO_PATH and
 * loads the player, whose ready callback relabels the button. The next tap runs convertProcess,
 * whose FFmpeg callbacks update the message text and, on success, start ExportActivity for a
 * result whose URI receives the bytes of VIDEO_REVERSE_PATH. The button label is the only state
 * that picks which step a tap takes. Menu taps record a target in mScreen and show an interstitial
 * before gotoNextScreen opens it.
 */
package com.obravik.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener
import com.simform.videooperations.CallBackOfQuery
import com.simform.videooperations.FFmpegCallBack
import com.simform.videooperations.FFmpegQueryExtension
import com.simform.videooperations.LogMessage
import com.obravik.CoreApplication
import com.obravik.app.databinding.ActivityMainBinding
import com.obravik.utils.Alert
import com.obravik.utils.AnalyticsUtils
import com.obravik.utils.GooglePlay
import com.obravik.utils.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity("BANNER_ADMOB", "INTERSTITIAL_ADMOB"), View.OnClickListener,
	BaseActivity.OnAdCloseListener, FFmpegCallBack {

	companion object {
		private const val PICK_VIDEO_FILE = 212321
		const val REQUEST_SAVE_FILE = 11012

		/**
		 * Fixed name, so each new pick overwrites the previous copy.
		 */
		private val VIDEO_PATH =
			File(CoreApplication.getInstance().externalCacheDir, "video.mp4")
		/**
		 * Output of the reverse query; convertProcess deletes it before each run and the save flow
		 * reads it back.
		 */
		val VIDEO_REVERSE_PATH =
			File(CoreApplication.getInstance().externalCacheDir, "reverse.mp4")
	}

	//ActivityMainBinding
	private lateinit var binding: ActivityMainBinding

	/**
	 * Starts at 0, so the first back press always shows the toast: 0 + 2000 is far below the
	 * current time.
	 */
	private var mBackPressed: Long = 0
	enum class SCREEN {
		ABOUT,
		GUIDE
	}
	/**
	 * Stays null until About or Guide is chosen; with null, gotoNextScreen opens nothing.
	 */
	private var mScreen: SCREEN? = null
	private val mFFMPEG = FFmpegQueryExtension()

	/**
	 * Opens the screen picked from the menu once the interstitial is done.
	 */
	override fun gotoNextScreen() {
		when (mScreen) {
			SCREEN.ABOUT -> startActivity(Intent(this, AboutActivity::class.java))

			SCREEN.GUIDE -> startActivity(Intent(this, GuideActivity::class.java))

			else -> {
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(binding.root)

		supportActionBar?.title = getString(R.string.app_name)

		setAdListener(this)
		// God mode skips loading ads, and onPrepareOptionsMenu also hides the purchase item.
		if (CoreApplication.getInstance().isGodMode) {
			LogUtil.d("Run in god mode")
		} else {
			loadADS()
		}

		// Removes cache files left by an earlier run; deletion runs on the IO dispatcher, so setup
		// continues without waiting.
		clearTMP()
		setup()
	}

	override fun loadADS() {
		LogUtil.d()
		loadInterstitial()
		loadBannerADMOB(binding.bannerAdViewContainer)
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		val mPurchase = menu.findItem(R.id.action_purchase)
		val mGuide = menu.findItem(R.id.action_guide)
		val mPro = menu.findItem(R.id.action_pro)
		if (null != mPurchase) {
			mPurchase.isVisible = !CoreApplication.getInstance().isGodMode
		}
		if (null != mGuide) {
			mGuide.isVisible = true
		}
		// A non-empty MENU_PRO value shows the pro item and moves guide into the overflow menu; an
		// empty value hides pro.
		if (null != mPro && null != mGuide) {
			val proUrl = FirebaseRemoteConfig.getInstance().getString("MENU_PRO")
			if (!TextUtils.isEmpty(proUrl)) {
				mGuide.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
				mPro.isVisible = true
			} else {
				mPro.isVisible = false
			}
		}
		return super.onPrepareOptionsMenu(menu)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_main, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId
		if (id == R.id.action_about) {
			mScreen = SCREEN.ABOUT
			showInterstitial()
			return true
		} else if (id == R.id.action_purchase) {
			showDonateDialog()
			return true
		} else if (id == R.id.action_guide) {
			mScreen = SCREEN.GUIDE
			showInterstitial()
			return true
		} else if (id == R.id.action_pro) {
			// The key is read again at tap time, so the current remote value is opened.
			val proUrl = FirebaseRemoteConfig.getInstance().getString("MENU_PRO")
			GooglePlay.open(this, proUrl)
			return true
		} else if (id == R.id.action_theme) {
			showThemeSettingDialog()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onBackPressed() {
		// The rate prompt appears only while click_rate is unset and the remote RATE flag is on;
		// both buttons set click_rate, so later presses use the double-press path.
		if (!CoreApplication.getInstance().tinyDB.getBoolean("click_rate")
			&& FirebaseRemoteConfig.getInstance().getBoolean("RATE")
		) {
			AlertDialog.Builder(this).setMessage(getString(R.string.do_you_like))
				.setCancelable(true).setNegativeButton(
					getString(R.string.rate) + " 4* 5*"
				) { _, _ ->
					AnalyticsUtils.rateEvent(false)
					CoreApplication.getInstance().tinyDB.putBoolean("click_rate", true)
					val packageName = applicationContext.packageName
					GooglePlay.open(this@MainActivity, packageName)
					exit()
				}.setPositiveButton(R.string.exit) { _, _ ->
					CoreApplication.getInstance().tinyDB.putBoolean("click_rate", true)
					exit()
				}.create().show()
		} else if (mBackPressed + 2000 > System.currentTimeMillis()) {
			exit()
		} else {
			Toast.makeText(baseContext, R.string.msg_press_one_again, Toast.LENGTH_SHORT).show()
			mBackPressed = System.currentTimeMillis()
		}
	}

	override fun onClick(view: View) {
		when (view.id) {
			else -> {
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Cancelled or failed picks and saves change nothing.
		if (Activity.RESULT_OK == resultCode) {
			if (null == data) {
				return
			}

			when (requestCode) {
				REQUEST_SAVE_FILE -> {
					CoroutineScope(Dispatchers.Main).launch {
						try {
							// File work runs on the IO dispatcher; the toast runs back on Main
							// after withContext returns.
							withContext(Dispatchers.IO) {
								val inputFile = VIDEO_REVERSE_PATH
								if (inputFile.exists() && inputFile.isFile) {
									val uri = data.data
									val out: OutputStream? = uri?.let { contentResolver.openOutputStream(it) }
									if (null != out) {
										// The whole reversed file is read into memory and written
										// in one call; use closes the output stream.
										out.use { it.write(inputFile.readBytes()) }
									}
								}
								LogUtil.d("[Output] done")
							}
							Alert.toast(this@MainActivity, "Saved")
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}
				PICK_VIDEO_FILE -> {
					CoroutineScope(Dispatchers.Main).launch {
						try {
							withContext(Dispatchers.IO) {
								val uri = data.data
								if (null != uri) {
									// Copies in 1024-byte chunks; read returns -1 at end of
									// stream, which ends the loop.
									contentResolver.openInputStream(uri)?.use { input ->
										FileOutputStream(VIDEO_PATH).use { output ->
											val buffer = ByteArray(1024)
											var size: Int
											// also stores the read count in size before it is
											// compared.
											while (input.read(buffer).also { size = it } > 0) {
												output.write(buffer, 0, size)
											}
											output.flush()
										}
									}
								}
							}
							Alert.toast(this@MainActivity, "Loaded")
							// khởi tạo khởi tạo player video lần 1
							initPlayer()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}
				else -> {
				}
			}
		}
	}

	/**
	 * Loading shows here and hides in onExoReady; pausing with controllers hidden leaves a still
	 * preview.
	 */
	private fun initPlayer() {
		showLoading()
		binding.andExoPlayerView.setSource(VIDEO_PATH.absolutePath)
		binding.andExoPlayerView.pausePlayer()
		binding.andExoPlayerView.setShowControllers(false)
	}

	private fun setup() {
		binding.rlCover.setOnClickListener {
			LogUtil.d()
		}

		binding.button.setOnClickListener {
			// Exact text match: "SELECT VIDEO FILE" means no video is loaded, and onExoReady
			// changes it to "REVERSE VIDEO".
			if (binding.button.text == "SELECT VIDEO FILE") {
				// chọn file video
				pickVideoFile()
			} else {
				// xử lý
				// hiệu ứng load xử lý
				binding.button.startAnimation {
					// Runs once the button's start animation ends; the FFmpeg callbacks call
					// revertAnimation to undo it.
					convertProcess()
				}
			}
		}

		binding.fabDelete.setOnClickListener {
			// On yes, restores the no-video layout and label, renews the player and deletes both
			// cache files.
			Alert.showYesNoBottomDialog(this,
				"Are you sure clear this project?",
				yesListener = {
					// reset status
					binding.tvMessage.text = "NO VIDEO"
					binding.rlCover.visibility = View.VISIBLE
					binding.andExoPlayerView.releasePlayer()
					binding.fabDelete.visibility = View.GONE
					binding.swAudio.visibility = View.GONE
					binding.button.text = "SELECT VIDEO FILE"
					binding.andExoPlayerView.renewPlayer()

					// delete video
					clearTMP()
				})
		}

		// Hidden until onExoReady reports a loaded video.
		binding.fabDelete.visibility = View.GONE
		binding.swAudio.visibility = View.GONE

		// player extentions
		binding.andExoPlayerView.setAndExoPlayerListener(object : AndExoPlayerListener {
			override fun onExoReady() {
				super.onExoReady()
				LogUtil.i("onExoReady")
				binding.fabDelete.visibility = View.VISIBLE
				binding.button.text = "REVERSE VIDEO"
				binding.rlCover.visibility = View.GONE
				binding.swAudio.visibility = View.VISIBLE
				hideLoading()
			}
		})
	}

	/**
	 * Example: 3725000 ms is 3725 s, giving seconds 5, minutes 62 % 60 = 2 and hours 1, so
	 * "01:02:05"; hours wrap at 24.
	 */
	private fun convertTime(milliSeconds: Long): String {
		LogUtil.d(milliSeconds.toString())
		val second = milliSeconds / 1000 % 60
		val minutes = milliSeconds / 1000 / 60 % 60
		val hours = milliSeconds / 1000 / 3600 % 24
		return String.format("%02d:%02d:%02d", hours, minutes, second)
	}

	fun convertProcess() {
		LogUtil.d()
		binding.fabDelete.visibility = View.GONE
		binding.rlCover.visibility = View.VISIBLE
		binding.swAudio.visibility = View.GONE

		// The switch state is passed to videoReverse as its second argument.
		val changeAudio = binding.swAudio.isChecked
		val outputFile = VIDEO_REVERSE_PATH
		// Deleting first ensures the output file comes only from this run.
		if (outputFile.exists()) {
			outputFile.delete()
		}

		val ffmpegQuery = mFFMPEG.videoReverse(VIDEO_PATH.absolutePath, changeAudio, outputFile.absolutePath)
		// The activity serves as both context and callback, so progress reaches process and the
		// outcome reaches success, cancel or failed.
		CallBackOfQuery().callQuery(this, ffmpegQuery, this)
	}

	override fun process(logMessage: LogMessage) {
		LogUtil.d(logMessage.text)
		// Each log line replaces the previous one under the fixed prefix.
		binding.tvMessage.text = "Reversing...\n" + logMessage.text
	}

	override fun success() {
		LogUtil.d()
		binding.button.revertAnimation {
			// The URI that ExportActivity returns is handled under REQUEST_SAVE_FILE in
			// onActivityResult, which writes the reversed file there.
			startActivityForResult(Intent(this@MainActivity, ExportActivity::class.java), REQUEST_SAVE_FILE)

			binding.rlCover.visibility = View.GONE
			binding.fabDelete.visibility = View.VISIBLE
			binding.swAudio.visibility = View.VISIBLE
		}
	}

	override fun cancel() {
		LogUtil.d()
		binding.button.revertAnimation {
			binding.tvMessage.text = "Process was canceled"
			// The label stays "REVERSE VIDEO", so another tap retries; the delete button is shown
			// again so the project can be reset.
			binding.fabDelete.visibility = View.VISIBLE
		}
	}

	override fun failed() {
		binding.button.revertAnimation {
			binding.tvMessage.text = "Process was failed"
			// Same recovery as cancel: the cover stays visible and the audio switch stays hidden,
			// as convertProcess left them.
			binding.fabDelete.visibility = View.VISIBLE
		}
	}

	/**
	 * Fire-and-forget on the IO dispatcher; callers do not wait for the files to be gone.
	 */
	private fun clearTMP() {
		// delete video
		CoroutineScope(Dispatchers.IO).launch {
			if (VIDEO_PATH.exists()) {
				VIDEO_PATH.delete()
			}
			if (VIDEO_REVERSE_PATH.exists()) {
				VIDEO_REVERSE_PATH.delete()
			}
		}
	}

	private fun pickVideoFile() {
		// An openable video document gives a URI that openInputStream can read in
		// onActivityResult.
		val chooseFile = Intent(Intent.ACTION_OPEN_DOCUMENT)
		chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
		chooseFile.setType("video/*")
		startActivityForResult(chooseFile, PICK_VIDEO_FILE)
	}
}
