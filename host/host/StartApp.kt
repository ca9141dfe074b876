package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.MobServer
import kotlin.system.exitProcess

/**
 * The app's start on its host, Robolectric: starts the server stand-in with its state and points the
 * app at it, launches the launcher activity, logs the user in on the login screen it opens, prints the
 * texts on the main screen and writes a PNG of it (start.png, or the path given as the first argument).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = MobServer().start()
        BuildConfig.BASE_URL = server.url
        println("Server stand-in: " + server.url)
        // The server's state: a user, the screen texts the home menu is titled from, an inbox message, a country, a problem kind, the settings.
        server.addUser("ana@exemplo.com", "segredo", "Ana")
        mapOf("BUTTON_BUY_PASS" to "Comprar crédito", "BUTTON_TRIP" to "Meus bilhetes", "BUTTON_USE_HISTORY" to "Histórico de uso",
            "BUTTON_MESSAGES" to "Mensagens", "BUTTON_REPORT_PROBLEMS" to "Relatar problema", "BUTTON_SUPPORT" to "Ajuda", "BUTTON_FAQ" to "Perguntas frequentes")
            .forEach { (k, t) -> server.recordsOf("screenLanguages").add(mutableMapOf("key" to k, "title" to t)) }
        server.recordsOf("inboxMessages").add(mutableMapOf("title" to "Bem-vinda", "read" to false))
        server.recordsOf("countries").add(mutableMapOf("id" to 1, "name" to "Brasil", "isDefault" to true, "phoneMask" to "(##) #####-####"))
        server.recordsOf("problemKinds").add(mutableMapOf("type" to 1, "title" to "Bicicleta quebrada"))
        server.settings["config"] = mapOf("supportUrl" to server.url + "ajuda", "faqUrl" to server.url + "faq")
        // The launcher: with no session it opens the login screen, where the user logs in.
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(IntroductionActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        printTexts(login.window.decorView)
        login.email.setText("ana@exemplo.com")
        login.password.setText("segredo")
        ArrayList<View>().also { login.window.decorView.findViewsWithText(it, login.getString(R.string.login), View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
        var next: android.content.Intent? = null
        while (next == null) { ShadowLooper.idleMainLooper(); Thread.sleep(10); next = shadowOf(login).nextStartedActivity }
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        println("-- logged in as ana@exemplo.com --")
        val root = activity.window.decorView
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(output).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + File(output).absolutePath)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        var output = "start.png"

        @JvmStatic
        fun main(args: Array<String>) {
            args.firstOrNull()?.let { output = it }
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
