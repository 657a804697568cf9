// Stand-in for AndExoPlayer's listener (not served here).
package com.potyvideo.library.globalInterfaces

interface AndExoPlayerListener {
    fun onExoReady() {}
}
