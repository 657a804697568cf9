// Stand-in for loading-button-android's CircularProgressButton (not served here): a plain fade in
// place of the morph into a progress circle; each block runs when its animation ends.
package br.com.simplepass.loadingbutton.customViews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class CircularProgressButton(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {
    fun startAnimation(onAnimationEnd: () -> Unit) {
        isEnabled = false
        animate().alpha(0.5f).withEndAction(onAnimationEnd)
    }

    fun revertAnimation(onAnimationEnd: () -> Unit) {
        animate().alpha(1f).withEndAction {
            isEnabled = true
            onAnimationEnd()
        }
    }
}
