/*
 * Tests IrregularityPopupActivity, which shows a stored irregularity and lets the user pay it,
 * against TestServer. signIn() puts the same IrregularityPopup into the server's user map, through
 * a Gson round trip to a plain map, and into the locally stored User. choose() drives
 * PaymentOptionsActivity and feeds its result back by hand. Card payments are checked against the
 * server's recorded payments, debits through BrowserActivity and its JavascriptBridge, and errors
 * through the latest AlertDialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import webclients.JavascriptBridge
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class IrregularityPopupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TestServer.server
    /**
     * Each test instance gets a fresh random token, which keys its own server user, so tests do
     * not share payments or debits.
     */
    private val token = UUID.randomUUID().toString()

    /** A signed-in user with one irregular vehicle, stored as the login stores it; the server knows the user and its card. */
    private fun signIn(plate: String = "ABC1D23", cardToken: String = "tok_4242") {
        val popup = IrregularityPopup(IrregularityPopup.Irregularity(1).apply {
            description = "1 veículo irregular"
            vehicles = arrayListOf(IrregularityPopup.Vehicle(plate, "Sem crédito", "Gol", true, "${server.url}pagamento/$plate"))
        }).apply {
            title = "Você tem uma irregularidade"; buttonText = "Regularizar"; linkText = "Depois"; payButtonText = "Pagar"
            paymentOptions = arrayListOf(
                PaymentOption(title = "Cartão", subtitle = "final 4242", isCard = true, isDefault = true, cardTypes = arrayListOf("credit", "debit"), token = cardToken),
                PaymentOption(title = "Débito em conta", subtitle = "Banco", isDebit = true))
        }
        // The server user is keyed by an email built from the token. It knows tok_4242 as its only
        // card and has one debit, for ABC1D23, so any other plate or card token passed to signIn
        // leads to the error cases below.
        server.users["$token@teste.com"] = mutableMapOf("email" to "$token@teste.com", "token" to token, "cards" to listOf("tok_4242"),
            "irregularityPopup" to Gson().fromJson(Gson().toJson(popup), Map::class.java),
            "debits" to mutableListOf(mutableMapOf<String, Any?>("plate" to "ABC1D23", "amount" to 5.0, "url" to "${server.url}debito/$token/1")))
        // Only the local copy carries cardToken, so passing tok_0000 makes the screen offer a card
        // the server does not list.
        AppPreferenceHelper(app).saveUser(User().also { it.token = token; it.cpf = "12345678901"; it.irregularityPopup = popup })
    }

    /**
     * windowFocusChanged(true) gives the activity window focus, which plain setup() does not do.
     */
    private fun open() = Robolectric.buildActivity(IrregularityPopupActivity::class.java).setup().windowFocusChanged(true).get()

    private fun dialog(): AlertDialog {
        // Waits until the newest dialog is a showing AlertDialog, so a dialog raised later by a
        // server answer is not missed.
        TestServer.awaitMain { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Picks [row] on the payment-option chooser that the option view opens, and hands its result to the popup. */
    private fun choose(popup: IrregularityPopupActivity, row: String) {
        popup.binding.clPaymentOption.performClick()
        val request = shadowOf(popup).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(PaymentOptionsActivity::class.java, request.intent).setup().get()
        // The chooser's option rows are TextViews that share a parent with its message view; the
        // row whose text equals row is clicked.
        val rows = chooser.message.parent as LinearLayout
        (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<TextView>().first { it.text == row }.performClick()
        // Robolectric does not pass the chooser's result back by itself, so its code and intent
        // are handed to the popup here.
        shadowOf(popup).receiveResult(request.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    @Test
    fun theLauncherOpensThePopupOverTheStoredIrregularity() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The launcher, seeing the stored irregularityPopup, starts the popup, and that intent is
        // replayed to build it; the default option, the card, is preselected.
        val popup = Robolectric.buildActivity(IrregularityPopupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Você tem uma irregularidade", popup.binding.tvTitle.text.toString())
        val row = popup.binding.llVehicles.getChildAt(0)
        assertEquals("ABC1D23", row.findViewById<TextView>(br.com.renvavex.plataformamobc.R.id.placa)!!.text.toString())
        assertEquals("Cartão", popup.binding.tvOptionTitle.text.toString())
        // The row's pay button opens the vehicle's own payment page.
        row.findViewById<TextView>(br.com.renvavex.plataformamobc.R.id.pagar)!!.performClick()
        val page = shadowOf(popup).nextStartedActivityForResult.intent
        assertEquals(BrowserActivity::class.java.name to "${server.url}pagamento/ABC1D23", page.component!!.className to page.getStringExtra("url"))
    }

    @Test
    fun aCardPaymentReachesWs43AndItsAnswerClosesThePopup() {
        signIn()
        val popup = open()
        // With the preselected card, pressing pay sends the payment, and the popup finishes with
        // RESULT_OK once the server answers.
        popup.binding.btResumeRegularizeNow.performClick()
        TestServer.awaitMain { popup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        val payment = (server.users["$token@teste.com"]!!["payments"] as List<*>).single() as Map<*, *>
        // The server records the card masked to its last four digits with the credit operation,
        // and the stored User's popup is cleared.
        assertEquals("**** 4242" to "credit", payment["card"] to payment["operation"])
        assertNull(AppPreferenceHelper(app).getUser()!!.irregularityPopup)
    }

    @Test
    fun aDebitOpensTheBrowserOnThePlatesPaymentPage() {
        signIn()
        val popup = open()
        choose(popup, "Débito em conta")
        assertEquals("Débito em conta", popup.binding.tvOptionTitle.text.toString())
        popup.binding.btResumeRegularizeNow.performClick()
        TestServer.awaitMain { shadowOf(popup).peekNextStartedActivityForResult() != null }
        // A debit opens the browser on the url the server gave for this plate's debit.
        val browser = shadowOf(popup).nextStartedActivityForResult.intent
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("${server.url}debito/$token/1", browser.getStringExtra("url"))
        // The paid page ends through the bridge; the success dialog's OK returns RESULT_OK and the popup closes.
        val page = Robolectric.buildActivity(BrowserActivity::class.java, browser).setup().windowFocusChanged(true).get()
        (shadowOf(page.binding.webView).getJavascriptInterface("Android") as JavascriptBridge).onFinish("Débito pago")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The browser's result is handed back by hand, like the chooser's, and its RESULT_OK makes
        // the popup finish with RESULT_OK too.
        shadowOf(popup).receiveResult(browser, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(popup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
    }

    @Test
    fun anUnknownPlateShowsTheServersError() {
        // ZZZ9Z99 has no debit on the server, whose error message, naming the plate, reaches the
        // dialog.
        signIn(plate = "ZZZ9Z99")
        val popup = open()
        choose(popup, "Débito em conta")
        popup.binding.btResumeRegularizeNow.performClick()
        assertEquals("Nenhum débito: ZZZ9Z99", message(dialog()))
    }

    @Test
    fun aRefusedCardShowsItsErrorAndTheUserCanChooseAnotherOption() {
        // tok_0000 is unknown to the server, which refuses it and names the masked card in its
        // message.
        signIn(cardToken = "tok_0000")
        val popup = open()
        popup.binding.btResumeRegularizeNow.performClick()
        val dialog = dialog()
        assertEquals("Cartão não reconhecido: **** 0000", message(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The pay button is on again: the user can pay with another option.
        shadowOf(Looper.getMainLooper()).idle()
        // After OK the dialog is gone, the popup stays open, and the pay button is enabled again
        // with the continue_payment label.
        assertTrue(popup.binding.btResumeRegularizeNow.isEnabled && popup.binding.btResumeRegularizeNow.isClickable && !dialog.isShowing && !popup.isFinishing)
        assertEquals(popup.getString(br.com.renvavex.plataformamobc.R.string.continue_payment), popup.binding.btResumeRegularizeNow.text.toString())
    }
}
