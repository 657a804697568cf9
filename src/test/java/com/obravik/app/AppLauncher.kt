package com.obravik.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start, not part of the test run: opens the manifest's launcher activity through the app's
 * own Application, prints the texts the screen shows and writes it to target/screen.png.
 * Run with: mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
	@Test
	fun start() {
		val context = RuntimeEnvironment.getApplication()
		val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
		@Suppress("UNCHECKED_CAST")
		val type = Class.forName(intent.component!!.className) as Class<Activity>
		val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
		ShadowLooper.idleMainLooper()
		val root = activity.window.decorView
		println("Screen of ${context.javaClass.name} / ${type.name}:")
		printTexts(root)
		val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
		root.draw(Canvas(bitmap))
		FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
		println("Wrote target/screen.png")
	}

	private fun printTexts(view: View) {
		if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  " + view.text)
		if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
	}
}
