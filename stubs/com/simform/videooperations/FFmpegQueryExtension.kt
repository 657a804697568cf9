// Stand-in for SimformSolutions' ffmpeg video operations (not served here): builds the arguments
// of Debian's ffmpeg program, which CallBackOfQuery runs.
package com.simform.videooperations

class FFmpegQueryExtension {
    /** The video is played backwards; its sound too only when [isWithAudioSwitch] is on. */
    fun videoReverse(inputVideo: String, isWithAudioSwitch: Boolean, output: String): Array<String> {
        val query = arrayListOf("-y", "-i", inputVideo, "-vf", "reverse")
        if (isWithAudioSwitch) {
            query += listOf("-af", "areverse")
        }
        query += output
        return query.toTypedArray()
    }
}
