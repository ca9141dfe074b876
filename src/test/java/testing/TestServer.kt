package testing

import android.os.Looper
import br.com.renvavex.plataformamobc.BuildConfig
import org.robolectric.Shadows.shadowOf
import server.MobServer

/** The server stand-in, started once for the tests, with the app's base URL pointed at it. */
object TestServer {
    val server: MobServer by lazy { MobServer().start().also { BuildConfig.BASE_URL = it.url } }

    /** Runs the main looper until [done] holds (requests answer on background threads), at most 10 s. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the server's answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
