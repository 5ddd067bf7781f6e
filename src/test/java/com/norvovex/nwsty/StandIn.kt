package com.norvovex.nwsty

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Runs the stand-in server of stubs/server on a free port over a data folder, and points the app
 * at it through the nwsty.server setting.
 */
class StandIn(val data: File = File("stubs/server/data")) : AutoCloseable {

    /**
     * stderr is merged into stdout, so the first line read is whatever the server prints first.
     */
    private val process: Process = ProcessBuilder("java", "stubs/server/StandInServer.java", data.path)
        .redirectErrorStream(true).start()

    val url: String

    init {
        // Blocks until the server's first line, which is expected to end with the port after
        // "listening on ". End of output means no start.
        val line = process.inputStream.bufferedReader().readLine() ?: error("stand-in server did not start")
        url = "http://127.0.0.1:" + line.substringAfter("listening on ")
        // From here on, every ServerSetting.resolve points at this server.
        System.setProperty("nwsty.server", url)
    }

    override fun close() {
        // Cleared first so that later addresses resolve as written.
        System.clearProperty("nwsty.server")
        process.destroy()
        // Waits up to 10 s for the process to end.
        process.waitFor(10, TimeUnit.SECONDS)
    }

    companion object {

        /** A copy of the stand-in's data that a test may change. */
        fun copyOfData(into: File): File {
            // overwrite replaces same-named files in into; other files already there stay.
            File("stubs/server/data").copyRecursively(into, overwrite = true)
            return into
        }

        /**
         * Runs the main looper, its clock going on a frame at a time, until the condition holds,
         * while the app's background work goes on.
         */
        fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                // Advances the main looper's clock by 16 ms a step, about one frame, so posted
                // delays come due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                if (condition()) return
                if (System.currentTimeMillis() > end) fail("timed out waiting")
                // The real sleep gives background threads time. The timeout counts wall-clock
                // time, not looper time.
                Thread.sleep(20)
            }
        }
    }
}
