// Stand-in for SimformSolutions' ffmpeg video operations (not served here): what a query reports.
package com.simform.videooperations

interface FFmpegCallBack {
    fun process(logMessage: LogMessage)
    fun success()
    fun cancel()
    fun failed()
}

/** One line that ffmpeg printed. */
class LogMessage(val text: String)
