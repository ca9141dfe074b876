/*
 * Each test builds a user record on the test server and copies it into preferences before opening
 * the identity check. The helpers walk the steps in order: continue opens DocumentFragment, a row
 * and the fragment's button launch the document detector, and the detector is built from the
 * captured intent with its result fed back. Continue then launches face liveness in the same way.
 * Each step's texts come from the layout in the user's selfieCAF, so the assertions compare screen
 * text with that map. The last tests slide to send, then read the ws65 request, the stored
 * isRequired flag and the result or the error dialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.fraud.DocumentFragment
import app.ui.helpers.HistoryConstants
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.caf.facelivenessiproov.FaceLivenessActivity
import com.combateafraude.documentdetector.DocumentDetectorActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferenceHelper
import testing.TestServer

/** The document and selfie check: from the QR screen's gate through documents, token, selfie and send to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CombateAFraudeActivityTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferenceHelper(app)

    /**
     * Builds option entries that hold only a text, as the start and selfie screens use them.
     */
    private fun rows(vararg texts: String) = texts.map { mapOf("text" to it) }
    /**
     * The first option of each screen is what takePhotosText shows. In chooseDocumentScreen, the
     * entry with description and term is not a list row; it fills tvDocumentDescription. The
     * visible rows are therefore RG, CNH and RG aberto, and row 2 yields RG_FULL.
     */
    private val layout = mapOf(
        "startScreen" to mapOf("title" to "Verificação", "buttonText" to "Começar", "options" to rows("Fotografe o documento", "Tire uma selfie", "Envie")),
        "chooseDocumentScreen" to mapOf("title" to "Escolha o documento", "buttonText" to "Fotografar", "footerText" to "Dados protegidos",
            "options" to listOf(mapOf("text" to "RG", "value" to "RG_FRONT,RG_BACK"), mapOf("text" to "CNH", "value" to "CNH_FULL"),
                mapOf("description" to "Ao continuar", "term" to "você aceita os termos"), mapOf("text" to "RG aberto", "value" to "RG_FULL"))),
        "selfieScreen" to mapOf("title" to "Selfie", "buttonText" to "Tirar selfie", "options" to rows("Documento enviado", "Tire uma selfie", "Envie")))

    /**
     * nanoTime makes each email unique, so records from earlier tests on the shared server never
     * collide. The default CPF is the one the send test expects, and "123" is passed to draw the
     * server's error.
     */
    private fun userOnServer(cpf: String = "123.456.789-09") = server.addUser("caf${System.nanoTime()}@mob.br", "segredo", "Cris").apply {
        this["document"] = cpf
        // isRequired true is what sends the QR screen to this check; the send test waits for it to
        // turn false.
        this["selfieCAF"] = mapOf("isRequired" to true, "token" to "tok-1", "layout" to layout)
    }

    /** Opens the check for [user] stored the way the QR screen's refresh (ws51) stores it. */
    private fun open(user: Map<String, Any?>): CombateAFraudeActivity {
        // Gson turns the map into JSON and back into a User, so keys such as selfieCAF reach the
        // User only where they match its JSON field names.
        prefs.saveUser(Gson().fromJson(Gson().toJson(user), User::class.java))
        return Robolectric.buildActivity(CombateAFraudeActivity::class.java).setup().windowFocusChanged(true).get()
    }

    private fun documentFragment(screen: CombateAFraudeActivity): DocumentFragment {
        screen.binding.continueButton.performClick()
        // Idling lets the fragment transaction commit before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.fragments.last() as DocumentFragment
    }

    /** Picks the document in [row] and taps the fragment's button: the detector opens for result. */
    private fun chooseDocument(screen: CombateAFraudeActivity, row: Int): Intent {
        val fragment = documentFragment(screen)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvDocuments)!!
        // The RecyclerView creates its rows only after measure and layout; row is a child index
        // among the rows laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(row).performClick()
        fragment.requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        return shadowOf(screen).nextStartedActivity
    }

    /** Runs the SDK stand-in that [started] opens and hands its result back to [screen]. */
    private fun answer(screen: Activity, started: Intent, type: Class<out Activity>) {
        // Only create() is run; the result that the activity sets is read from its shadow and
        // handed to the screen through receiveResult, as the platform does on return.
        val sdk = Robolectric.buildActivity(type, started).create().get()
        shadowOf(screen).receiveResult(started, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
    }

    /** Documents (RG, two pages) and selfie captured: the slide shows. */
    private fun captureAll(screen: CombateAFraudeActivity) {
        answer(screen, chooseDocument(screen, 0), DocumentDetectorActivity::class.java)
        // After the document result, the same continue button starts the face liveness activity
        // instead of the fragment.
        screen.binding.continueButton.performClick()
        answer(screen, shadowOf(screen).nextStartedActivity, FaceLivenessActivity::class.java)
    }

    private fun title(screen: CombateAFraudeActivity) = screen.supportActionBar!!.title.toString()

    @Test
    fun qrGateOpensTheCheckOnItsStartScreen() {
        val user = userOnServer()
        prefs.saveUser(User().apply { email = user["email"] as String })
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putString("login", user["email"] as String).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT)
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java,
            Intent(app, QrCodeActivity::class.java).putExtra(HistoryConstants.EXTRA_PASSWORD, "9")).setup().get()
        // The gate opens only after the server refresh, so the test polls until a start for result
        // is recorded.
        TestServer.awaitMain { shadowOf(qr).peekNextStartedActivityForResult() != null }
        val gate = shadowOf(qr).nextStartedActivityForResult
        // Class name and request code are compared as one pair, so a failure shows both.
        assertEquals(CombateAFraudeActivity::class.java.name to 111, gate.intent.component!!.className to gate.requestCode)

        val screen = Robolectric.buildActivity(CombateAFraudeActivity::class.java, gate.intent).setup().get()
        assertEquals("Verificação", title(screen))
        assertEquals("Fotografe o documento", screen.binding.takePhotosText.text.toString())
        assertEquals("Começar", screen.binding.continueButton.text.toString())
        // Leaving the check unfinished closes the QR screen too.
        shadowOf(qr).receiveResult(gate.intent, Activity.RESULT_CANCELED, null)
        assertTrue(qr.isFinishing)
    }

    @Test
    fun documentStepReturnsToTheSelfieRows() {
        val screen = open(userOnServer())
        val detector = chooseDocument(screen, 0)
        assertEquals("Escolha o documento", title(screen))
        answer(screen, detector, DocumentDetectorActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()

        // captureStep moves from 0 to 1 once the detector returns RESULT_OK. The texts switch to
        // selfieScreen's rows, while the title goes back to the start screen's title.
        assertEquals(1, screen.captureStep)
        // The RG row lists two values, RG_FRONT and RG_BACK, so a() is expected to hold two
        // entries.
        assertEquals(2, screen.detectorResult!!.a().size)
        assertEquals("Documento enviado", screen.binding.takePhotosText.text.toString())
        assertEquals("Tirar selfie", screen.binding.continueButton.text.toString())
        assertEquals("Verificação", title(screen))
    }

    @Test
    fun theFullIdentityCardIsCapturedWhole() {
        val screen = open(userOnServer())
        answer(screen, chooseDocument(screen, 2), DocumentDetectorActivity::class.java)
        // Row 2 is RG aberto, whose single value RG_FULL gives one entry with a lower-case file
        // name.
        assertTrue(screen.detectorResult!!.a().single()!!.a().endsWith("documento-1-rg_full.jpg"))
    }

    @Test
    fun cancelledDetectorLeavesTheScreenOnItsStep() {
        val screen = open(userOnServer())
        val detector = chooseDocument(screen, 1)
        // A cancelled detector returns no data, and the step, the fragment and the title stay
        // where they were.
        shadowOf(screen).receiveResult(detector, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, screen.captureStep)
        assertTrue(screen.supportFragmentManager.fragments.last() is DocumentFragment)
        assertEquals("Escolha o documento", title(screen))
    }

    @Test
    fun descriptionTapRequestsTheToken() {
        val user = userOnServer()
        val screen = open(user)
        val description = documentFragment(screen).requireView().findViewById<TextView>(R.id.tvDocumentDescription)!!
        // The description and the term of the non-row entry are joined with a line break.
        assertEquals("Ao continuar\nvocê aceita os termos", description.text.toString())
        description.performClick()
        // The wait ends once the stored token is no longer the seeded tok-1. user is the server's
        // live record, so the comparison below uses whatever token the server holds after ws68.
        TestServer.awaitMain { prefs.getUser()?.selfieCaf()?.token() != "tok-1" }
        // ws68 is sent with the user's document as its identifier.
        assertEquals(user["document"], server.received.last { it["ws"] == "ws68" }["identifier"])
        assertEquals((user["selfieCAF"] as Map<*, *>)["token"], prefs.getUser()!!.selfieCaf()!!.token())
        // The loading overlay is hidden again once the answer arrives.
        assertEquals(View.GONE, screen.binding.loading.container.visibility)
    }

    @Test
    fun selfieAndSlideSendTheDocumentsToTheServer() {
        val user = userOnServer()
        val screen = open(user)
        captureAll(screen)
        assertEquals(View.VISIBLE, screen.binding.slideToAct.visibility)

        // The listener is called directly rather than dragging the slider.
        screen.binding.slideToAct.onSlideCompleteListener!!.onSlideComplete(screen.binding.slideToAct)
        TestServer.awaitMain { prefs.getUser()?.selfieCaf()?.isRequired == false }
        val sent = server.received.last { it["ws"] == "ws65" }
        assertEquals(listOf(user["email"], "123.456.789-09"), listOf(sent["email"], sent["cpf"]))
        // File names are numbered from 1 in value order and lower-cased, so RG_FRONT becomes
        // documento-1-rg_front.jpg and RG_BACK becomes documento-2-rg_back.jpg; the selfie is
        // named after the CPF.
        assertTrue(sent["document1"]!!.endsWith("documento-1-rg_front.jpg") && sent["document2"]!!.endsWith("documento-2-rg_back.jpg"))
        assertTrue(sent["selfie"]!!.endsWith("selfie-123.456.789-09.jpg"))
        // The check ends with RESULT_OK, which the QR screen's request 111 waits for.
        TestServer.awaitMain { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun serverErrorShowsTheDialog() {
        // The CPF "123" makes the server answer with an error.
        val screen = open(userOnServer(cpf = "123"))
        captureAll(screen)
        screen.binding.slideToAct.onSlideCompleteListener!!.onSlideComplete(screen.binding.slideToAct)
        TestServer.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("CPF inválido", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Continue is enabled again, so the send can be retried.
        assertTrue(screen.binding.continueButton.isEnabled)
    }
}
