package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.Gson
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import preferences.AppPreferenceHelper
import server.MobServer
import kotlin.system.exitProcess

/**
 * The app's start on its host, Robolectric: starts the server stand-in and points the app at it,
 * launches the launcher activity, prints the texts on its screen and writes a PNG of it
 * (start.png, or the path given as the first argument).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = MobServer().start()
        BuildConfig.BASE_URL = server.url
        println("Server stand-in: " + server.url)
        // A signed-in user and the screen texts the home menu is titled from.
        val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication())
        prefs.saveUser(User().apply { name = "Ana"; email = "ana@exemplo.com" })
        val texts = mapOf("BUTTON_BUY_PASS" to "Comprar crédito", "BUTTON_TRIP" to "Meus bilhetes", "BUTTON_USE_HISTORY" to "Histórico de uso",
            "BUTTON_MESSAGES" to "Mensagens", "BUTTON_REPORT_PROBLEMS" to "Relatar problema", "BUTTON_SUPPORT" to "Ajuda", "BUTTON_FAQ" to "Perguntas frequentes")
        prefs.preferences.edit().putString(AppPreferenceHelper.KEY_SCREEN_LANGUAGES,
            Gson().toJson(texts.map { (k, t) -> ScreenLanguages().apply { key = k; title = t } })).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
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
