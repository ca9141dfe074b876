package testing

import android.os.Looper
import br.com.renvavex.plataformamobc.BuildConfig
import org.robolectric.Shadows.shadowOf
import server.MobServer

/** The server stand-in, started once for the tests with its session data, and the app's base URL pointed at it. */
object TestServer {
    val server: MobServer by lazy { MobServer().start().also { BuildConfig.BASE_URL = it.url; seed(it) } }

    /** Home titles (key to title) the server's screen texts give. */
    val titles = mapOf("BUTTON_BUY_PASS" to "Comprar", "BUTTON_TRIP" to "Bilhetes", "BUTTON_USE_HISTORY" to "Uso",
        "BUTTON_MESSAGES" to "Mensagens", "BUTTON_REPORT_PROBLEMS" to "Problemas", "BUTTON_SUPPORT" to "Ajuda", "BUTTON_FAQ" to "FAQ")

    private fun seed(server: MobServer) {
        server.recordsOf("screenLanguages").addAll(titles.map { (k, t) -> mutableMapOf<String, Any?>("key" to k, "title" to t) })
        server.recordsOf("inboxMessages").addAll(listOf(
            mutableMapOf("title" to "Bem-vindo", "message" to "Sua conta está pronta", "enabled" to true, "type" to "TEXT", "read" to false),
            mutableMapOf("title" to "Aviso", "message" to "Manutenção no sábado", "read" to true)))
        server.recordsOf("countries").addAll(listOf(
            mutableMapOf("id" to 1, "name" to "Brasil", "isDefault" to true, "phoneMask" to "(##) #####-####"),
            mutableMapOf("id" to 2, "name" to "Argentina", "isDefault" to false, "phoneMask" to "(##) ####-####")))
    }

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
