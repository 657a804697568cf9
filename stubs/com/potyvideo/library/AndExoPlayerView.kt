// Stand-in for AndExoPlayer's player view (not served here): a player is a renderer, so this view
// plays nothing; it keeps the source and tells its listener it is ready when the file exists.
package com.potyvideo.library

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener
import java.io.File

class AndExoPlayerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: AndExoPlayerListener? = null

    fun setSource(source: String) {
        if (File(source).exists()) {
            listener?.onExoReady()
        }
    }

    fun pausePlayer() {}

    fun setShowControllers(showControllers: Boolean) {}

    fun releasePlayer() {}

    fun renewPlayer() {}

    fun setAndExoPlayerListener(andExoPlayerListener: AndExoPlayerListener) {
        listener = andExoPlayerListener
    }
}
