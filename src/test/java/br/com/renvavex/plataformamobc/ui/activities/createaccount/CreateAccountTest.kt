/*
 * Drives sign-up and login end to end against TestServer. The helpers build on each other: intro
 * opens the login screen so its countries are stored, form fills the sign-up fields, and register
 * submits them and waits for MainActivity. Tests that register use a nanoTime email, so repeated
 * runs do not collide with users the server already has.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferenceHelper
import testing.TestServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateAccountTest {
    /**
     * Both are getters, so each use reads the current application and builds a new helper over the
     * same stored preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = AppPreferenceHelper(app)

    /**
     * Reads TestServer.server only for its side effects, before any screen is built.
     */
    @Before fun server() { TestServer.server }

    /** The login screen, which stores its info (ws51: countries, sign-up settings) as it opens. */
    private fun intro() = Robolectric.buildActivity(IntroductionActivity::class.java).setup().get()
        .also { TestServer.awaitMain { prefs.getCountries() != null } }

    /**
     * CreateAccountActivity finishes when no countries are stored, so intro() runs first and waits
     * for them. The values filled in are meant to pass every field check and leave submit enabled.
     */
    private fun form(email: String) = intro().let { Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get() }.apply {
        with(binding.content) {
            tieName.setText("Bia Souza"); tieEmail.setText(email); tieSenha.setText("segredo1")
            tieTelefone.setText("21987654321"); tieDob.setText("01021990"); tieCpf.setText("12345678900")
            cbTerms.isChecked = true
        }
    }

    /**
     * Submits the form and waits until the screen starts MainActivity, which marks a finished
     * sign-up.
     */
    private fun register(email: String) = form(email).apply {
        binding.content.btCreateAccount.performClick()
        TestServer.awaitMain { shadowOf(this).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    private fun button(a: Activity, text: String): Button {
        // Searches the view tree depth-first for the first Button whose text matches; the !! below
        // fails the test if none is found.
        fun find(v: android.view.View): Button? = if (v is Button && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(a.window.decorView)!!
    }

    /**
     * Fills the login fields and presses Entrar; callers must wait for the answer themselves.
     */
    private fun login(email: String, password: String) = intro().apply {
        this.email.setText(email); this.password.setText(password)
        button(this, "Entrar").performClick()
    }

    @Test fun aNewUserReachesSignUpFromTheLauncher() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no stored user the launcher finishes at once and starts the login screen, whose
        // intent is replayed to build it.
        assertTrue(main.isFinishing)
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        button(intro, "Criar conta").performClick()
        assertEquals(CreateAccountActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test fun beforeTheLoginScreensInfoSignUpLeadsBackToIt() {
        // No countries are stored until the login screen's info (ws51) has answered, e.g. when offline.
        assertTrue(Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get().isFinishing)
    }

    @Test fun createAccountWithPhotoThenLogIn() {
        val email = "bia${System.nanoTime()}@mail.com"
        val screen = form(email)
        // Registering a resolver for ACTION_IMAGE_CAPTURE lets the photo button's capture intent
        // resolve to an activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        screen.layoutBottomSheetBinding.btPhoto.performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals("content", camera.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)
        // The test acts as the camera: it writes a small JPEG to the file the screen chose, then
        // hands back RESULT_OK, after which the screen must have read the file into pictureBase64.
        File(screen.pictureFilePath).outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertTrue(screen.pictureBase64.isNotEmpty())

        register(email)
        assertEquals(email, prefs.getUser()!!.email)
        val token = prefs.getUser()!!.token!!
        // Clearing the login response drops the stored user, so the later wait for getUser() !=
        // null only passes once the login has answered.
        prefs.setLoginResponse(null)
        val intro = login(email, "segredo1")
        TestServer.awaitMain { prefs.getUser() != null }
        // Getting the same token as at sign-up shows the login reached the same server account.
        assertEquals(token, prefs.getUser()!!.token)
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test fun afterSignUpTheHomeMenuShowsTheServersTitlesAndUnreadBadge() {
        val email = "leo${System.nanoTime()}@mail.com"
        register(email)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(br.com.renvavex.plataformamobc.R.id.mainContainer) as app.home.HomeFragment
        // The first six menu titles and the "1" badge on the fourth come from the server's answer
        // for the new account.
        assertEquals(listOf("Comprar", "Bilhetes", "Uso", "Mensagens", "Problemas", "Ajuda"), home.visibleOptions.take(6).map { it.title })
        assertEquals("1", home.visibleOptions[3].badge)
        assertEquals(email, prefs.getLogin())
    }

    @Test fun aWrongFieldKeepsSubmitDisabled() {
        val screen = form("bia@")
        // An email ending in @ keeps submit off, and correcting it turns submit on. A 7-digit
        // phone then turns it off again, so validity is rechecked as each field changes.
        assertFalse(screen.binding.content.btCreateAccount.isEnabled)
        screen.binding.content.tieEmail.setText("bia@mail.com")
        assertTrue(screen.binding.content.btCreateAccount.isEnabled)
        screen.binding.content.tieTelefone.setText("2198765")
        assertFalse(screen.binding.content.btCreateAccount.isEnabled)
    }

    @Test fun theCountryPickerReturnsTheTappedCountryAndTheFormAppliesIt() {
        val screen = form("")
        screen.binding.content.ivFlag.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // The picker is started for a result with request code 3, and its intent is reused to
        // build FlagActivity.
        assertEquals(3, pick.requestCode)
        val flags = Robolectric.buildActivity(FlagActivity::class.java, pick.intent).setup().get()
        flags.findViewById<TextView>(br.com.renvavex.plataformamobc.R.id.edtSearch)!!.setText("arg")
        val list = flags.findViewById<RecyclerView>(br.com.renvavex.plataformamobc.R.id.rvList)!!
        val adapter = list.adapter as adapter.FlagAdapter
        // The search text "arg" filters the adapter to one row. The RecyclerView is never laid out
        // here, so a holder is created and bound by hand to be clicked.
        assertEquals(1, adapter.itemCount)
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }.itemView.performClick()
        assertTrue(flags.isFinishing)
        val result = shadowOf(flags).resultIntent
        assertEquals("Argentina", result.getParcelableExtra<Country>("country")!!.name)

        // Handing the chosen Country back hides the form and shows the photo prompt. The phone
        // field then formats ten digits, e.g. 1123456789 becomes (11) 2345-6789.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, result)
        with(screen.binding.content) {
            assertEquals(android.view.View.VISIBLE, layoutPhotoPrompt.visibility)
            assertEquals(android.view.View.GONE, layoutForm.visibility)
            tieTelefone.setText("1123456789")
            assertEquals("(11) 2345-6789", tieTelefone.text.toString())
        }
    }

    @Test fun aWrongPasswordShowsTheServersErrorInTheDialog() {
        val email = "ana${System.nanoTime()}@mail.com"
        register(email)
        prefs.setLoginResponse(null)
        login(email, "errada")
        // A wrong password must end in a dialog that carries the server's message; OK must close
        // it and leave no user stored.
        TestServer.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Senha incorreta", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(prefs.getUser())
    }
}
