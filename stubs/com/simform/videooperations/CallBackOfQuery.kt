// Stand-in for SimformSolutions' ffmpeg video operations (not served here): hands the query to
// Debian's ffmpeg program off the main thread and reports back on the main thread.
package com.simform.videooperations

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import kotlin.concurrent.thread

class CallBackOfQuery {
    fun callQuery(context: Context, query: Array<String>, ffmpegCallBack: FFmpegCallBack) {
        val main = Handler(Looper.getMainLooper())
        thread {
            val code = try {
                val process = ProcessBuilder(listOf("ffmpeg", "-nostdin") + query)
                    .redirectErrorStream(true).start()
                process.inputStream.bufferedReader().forEachLine {
                    main.post { ffmpegCallBack.process(LogMessage(it)) }
                }
                process.waitFor()
            } catch (e: IOException) {
                -1
            }
            main.post {
                when {
                    code == 0 -> ffmpegCallBack.success()
                    code > 128 -> ffmpegCallBack.cancel() // ended by a signal
                    else -> ffmpegCallBack.failed()
                }
            }
        }
    }
}
