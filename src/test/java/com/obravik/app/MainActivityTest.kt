/*
 * Drives MainActivity in Robolectric through whole user flows: picking a video, reversing it with
 * the host's ffmpeg, exporting through ExportActivity, clearing, menus, theme and the back-press
 * rating prompt. Each test starts a fresh activity, and an exception that reaches the default
 * uncaught handler fails it in the @After check. Background results are awaited by stepping the
 * main looper until a condition holds.
 */
package com.obravik.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
	private lateinit var main: MainActivity
	private val tmp = File(System.getProperty("java.io.tmpdir"))
	/**
	 * Set by the uncaught-exception handler, including from worker threads, and checked after
	 * every test.
	 */
	private var crash: Throwable? = null

	@Before
	fun start() {
		// As on a device, an exception that nothing catches ends the app.
		Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
		// Creates the folder of the reversed file, where the selected video is copied as
		// video.mp4, before the activity starts.
		MainActivity.VIDEO_REVERSE_PATH.parentFile!!.mkdirs()
		main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
	}

	@After
	fun noCrash() = assertNull(crash)

	private fun view(id: Int) = main.findViewById<View>(id)!!

	private fun text(id: Int) = main.findViewById<TextView>(id)!!.text

	/** Runs the main looper, with its clock, until [done] holds or 60 s pass. */
	private fun waitFor(done: () -> Boolean) {
		// A wall-clock limit, since the looper clock below moves only when idleFor advances it.
		val end = System.currentTimeMillis() + 60_000
		while (!done() && System.currentTimeMillis() < end) {
			// idleFor runs due posted work and moves the looper clock 100 ms; the short sleep
			// gives worker threads time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			Thread.sleep(20)
		}
		assertTrue(done())
	}

	/**
	 * Depth-first search for the first TextView whose whole text equals the given text; buttons
	 * match too, since they are TextViews.
	 */
	private fun find(root: View, text: String): View? = when {
		root is TextView && root.text.toString() == text -> root
		root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
		else -> null
	}

	private fun inDialog(text: String) = find(ShadowDialog.getLatestDialog().window!!.decorView, text)!!

	/**
	 * Runs the host's ffmpeg printing only errors and overwriting outputs, with stderr merged into
	 * stdout so callers read one stream.
	 */
	private fun ffmpeg(vararg args: String) =
		ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args).redirectErrorStream(true).start()

	/** Picks [file] as the user would. */
	private fun pick(file: File) {
		view(R.id.button).performClick()
		// Takes the picker intent off the started-activity queue, so later checks see only newer
		// starts.
		val pick = shadowOf(main).nextStartedActivity
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
		assertEquals("video/*", pick.type)
		// Answers as the picker would, with a file: Uri in the result data.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
	}

	/** Picks [file] and waits until the player is ready. */
	private fun select(file: File) {
		pick(file)
		// The wait ends once the main button reads REVERSE VIDEO, the label of a loaded project.
		waitFor { text(R.id.button) == "REVERSE VIDEO" }
	}

	/** One second of video whose sound grows louder. */
	private fun makeVideo() = File(tmp, "input.mp4").also {
		// A 64x48 test pattern with a 440 Hz tone whose amplitude grows with t over one second;
		// waitFor blocks until the file is written.
		ffmpeg("-f", "lavfi", "-i", "testsrc=d=1:s=64x48", "-f", "lavfi", "-i", "aevalsrc=t*sin(2*PI*440*t):d=1", it.path).waitFor()
	}

	/**
	 * True when the first half of the decoded sound is louder than the second, as a rising tone
	 * played backwards is.
	 */
	private fun soundFallsOff(file: File): Boolean {
		// Decodes to mono unsigned 8-bit samples, where 128 is silence, and takes each sample's
		// distance from it; and 255 undoes Kotlin's signed byte, so byte -56 becomes 200, a
		// distance of 72.
		val pcm = ffmpeg("-i", file.path, "-f", "u8", "-ac", "1", "-").inputStream.readBytes().map { Math.abs((it.toInt() and 255) - 128) }
		// With an odd count the middle sample falls into the second half, e.g. 5 samples split 2
		// and 3.
		return pcm.take(pcm.size / 2).sum() > pcm.drop(pcm.size / 2).sum()
	}

	@Test
	fun startShowsEmptyProjectWithAds() {
		assertEquals("Reverse Video", main.supportActionBar!!.title)
		assertEquals("NO VIDEO", text(R.id.tvMessage))
		assertEquals("SELECT VIDEO FILE", text(R.id.button))
		assertEquals(View.GONE, view(R.id.fabDelete).visibility)
		assertEquals(View.GONE, view(R.id.swAudio).visibility)
		assertTrue(main.findViewById<ViewGroup>(R.id.bannerAdViewContainer)!!.getChildAt(0) is AdView)
	}

	@Test
	fun selectCopiesTheVideoAndShowsIt() {
		// A document that cannot be opened is not loaded.
		pick(File(tmp, "missing.mp4"))
		val input = makeVideo()
		select(input)
		// Only one toast in all, so the failed pick before showed none.
		assertEquals("Loaded", ShadowToast.getTextOfLatestToast())
		assertEquals(1, ShadowToast.shownToastCount())
		assertArrayEquals(input.readBytes(), File(MainActivity.VIDEO_REVERSE_PATH.parentFile, "video.mp4").readBytes())
		assertEquals(View.VISIBLE, view(R.id.fabDelete).visibility)
		assertEquals(View.VISIBLE, view(R.id.swAudio).visibility)
	}

	@Test
	fun reverseTurnsTheSoundOnlyWithTheSwitch() {
		select(makeVideo())
		// Each pass reverses the same loaded video again, first without and then with the sound
		// switch.
		for (changeAudio in listOf(false, true)) {
			(view(R.id.swAudio) as android.widget.Switch).isChecked = changeAudio
			view(R.id.button).performClick()
			// Reversing ends by starting ExportActivity, so waiting for that start is how
			// completion is seen.
			waitFor { shadowOf(main).peekNextStartedActivity() != null }
			assertEquals(ExportActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
			assertTrue(text(R.id.tvMessage).startsWith("Reversing..."))
			// The rising tone falls off only when its sound was reversed too, so this matches the
			// switch.
			assertEquals(changeAudio, soundFallsOff(MainActivity.VIDEO_REVERSE_PATH))
		}
	}

	@Test
	fun reverseOfAnUnreadableVideoFails() {
		val input = File(tmp, "broken.mp4")
		input.writeText("not a video")
		select(input)
		view(R.id.button).performClick()
		waitFor { text(R.id.tvMessage) == "Process was failed" }
		// After the failure the project stays open for deletion and no export screen is started.
		assertEquals(View.VISIBLE, view(R.id.fabDelete).visibility)
		assertEquals(null, shadowOf(main).nextStartedActivity)
	}

	@Test
	fun exportSavesTheReversedVideo() {
		// Writes the expected output directly so the success path can be driven without running
		// ffmpeg.
		MainActivity.VIDEO_REVERSE_PATH.writeText("reversed")
		main.success()
		waitFor { shadowOf(main).peekNextStartedActivity() != null }
		val toExport = shadowOf(main).nextStartedActivity
		// A place that cannot be written to is not saved to.
		shadowOf(main).receiveResult(toExport, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(tmp, "missing/saved.mp4"))))
		val export = Robolectric.buildActivity(ExportActivity::class.java, toExport).setup().get()
		export.findViewById<View>(R.id.btnSave)!!.performClick()
		val create = shadowOf(export).nextStartedActivity
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
		assertEquals("video/mp4", create.type)

		val document = Uri.parse("content://documents/saved.mp4")
		val saved = ByteArrayOutputStream()
		// Writes to this Uri are captured in memory, so the saved bytes can be compared.
		shadowOf(main.contentResolver).registerOutputStream(document, saved)
		shadowOf(export).receiveResult(create, Activity.RESULT_OK, Intent().setData(document))
		assertTrue(export.isFinishing)
		// Hands the export screen's result back to MainActivity under the request it was started
		// with, as the system would.
		shadowOf(main).receiveResult(toExport, shadowOf(export).resultCode, shadowOf(export).resultIntent)
		waitFor { ShadowToast.getTextOfLatestToast() == "Saved" }
		assertEquals("reversed", saved.toString())
		// Only one toast, so the failed save into a missing folder above showed none.
		assertEquals(1, ShadowToast.shownToastCount())
	}

	@Test
	fun clearAsksFirstThenEmptiesTheProject() {
		select(makeVideo())
		val video = File(MainActivity.VIDEO_REVERSE_PATH.parentFile, "video.mp4")
		view(R.id.fabDelete).performClick()
		inDialog("Are you sure clear this project?")
		// No leaves the project loaded and its copied video in place.
		inDialog("No").performClick()
		assertEquals("REVERSE VIDEO", text(R.id.button))
		assertTrue(video.exists())

		view(R.id.fabDelete).performClick()
		inDialog("Yes").performClick()
		assertEquals("NO VIDEO", text(R.id.tvMessage))
		assertEquals("SELECT VIDEO FILE", text(R.id.button))
		assertEquals(View.GONE, view(R.id.fabDelete).visibility)
		assertEquals(View.GONE, view(R.id.swAudio).visibility)
		waitFor { !video.exists() }
	}

	private fun menu(): RoboMenu {
		// Runs both create and prepare, as the framework does before showing the menu, so items
		// show their current visibility.
		val menu = RoboMenu(main)
		main.onCreateOptionsMenu(menu)
		main.onPrepareOptionsMenu(menu)
		return menu
	}

	@Test
	fun aboutAndGuideOpenFromTheMenu() {
		// Each menu item with the screen it opens and a text that screen must show.
		val screens = listOf(Triple(R.id.action_about, AboutActivity::class.java, "Version 1.0"),
			Triple(R.id.action_guide, GuideActivity::class.java, "REVERSE VIDEO"))
		for ((item, screen, text) in screens) {
			main.onOptionsItemSelected(menu().findItem(item))
			val intent = shadowOf(main).nextStartedActivity
			assertEquals(screen.name, intent.component!!.className)
			val screenRoot = Robolectric.buildActivity(screen, intent).setup().get().findViewById<ViewGroup>(android.R.id.content)!!
			assertTrue((screenRoot.getChildAt(0) as TextView).text.contains(text))
		}
	}

	@Test
	fun purchaseAnswersUnpaid() {
		val purchase = menu().findItem(R.id.action_purchase)
		assertTrue(purchase.isVisible)
		main.onOptionsItemSelected(purchase)
		(ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals("Not purchased", ShadowToast.getTextOfLatestToast())
	}

	@Test
	fun proShowsOnlyWithARemoteValueAndOpensTheStore() {
		assertFalse(menu().findItem(R.id.action_pro).isVisible)
		// A non-empty package name makes the item visible and is used as the store id.
		FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("MENU_PRO" to "pro.app"))
		val pro = menu().findItem(R.id.action_pro)
		assertTrue(pro.isVisible)
		main.onOptionsItemSelected(pro)
		assertEquals("market://details?id=pro.app", shadowOf(main).nextStartedActivity.dataString)
	}

	@Test
	fun themeChoiceIsKeptAndAppliedAtStart() {
		main.onOptionsItemSelected(menu().findItem(R.id.action_theme))
		val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
		// Position 1 is Dark in the dialog's list, that is MODE_NIGHT_YES.
		list.performItemClick(null, 1, 1)
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
		// Resets the mode, then reruns the application's start to show the saved choice is applied
		// again.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		CoreApplication.getInstance().onCreate()
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
	}

	@Test
	fun backAsksForARatingOnceThenNeedsTwoPresses() {
		val tinyDB = CoreApplication.getInstance().tinyDB
		for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
			main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
			// Clearing the flag makes the back press ask for a rating again in each pass.
			tinyDB.putBoolean("click_rate", false)
			main.onBackPressed()
			val dialog = ShadowDialog.getLatestDialog() as AlertDialog
			assertEquals(main.getString(R.string.do_you_like), dialog.findViewById<TextView>(android.R.id.message)!!.text)
			dialog.getButton(button).performClick()
			shadowOf(Looper.getMainLooper()).idle()
			assertTrue(tinyDB.getBoolean("click_rate"))
			assertTrue(main.isFinishing)
		}
		// Rate: the event is logged and the store opened.
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("rate") })
		assertEquals("market://details?id=com.obravik.reverse.video", shadowOf(main).nextStartedActivity.dataString)

		// Once the rating was answered, the first back press only shows a toast and a second one
		// finishes.
		main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		main.onBackPressed()
		assertEquals(main.getString(R.string.msg_press_one_again), ShadowToast.getTextOfLatestToast())
		assertFalse(main.isFinishing)
		main.onBackPressed()
		assertTrue(main.isFinishing)
	}
}
