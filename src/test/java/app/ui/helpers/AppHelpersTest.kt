/*
 * Exercises AppHelpers in a Robolectric app. An error parsed by Gson must show its message, and OK
 * must start the browser screen; the yes-no variant must cancel on its negative button. Screen
 * texts are looked up by ButtonKey in stored JSON, and the device IMEI is made once and then
 * reused.
 */
package app.ui.helpers

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import com.google.gson.Gson
import enums.ButtonKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import preferences.AppPreferenceHelper

@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun errorDialogShowsTheServerMessageAndOkRunsTheInboxAction() {
        val activity = Robolectric.buildActivity(RegisterCardActivity::class.java).setup().get()
        // The server stand-in sends its errors as {"message": ...}
        val error = Gson().fromJson("""{"message":"CPF já cadastrado"}""", ErrorMessage::class.java)
        // With this content set, OK is expected to start BrowserActivity with the same url as its
        // url extra.
        error.content = ErrorMessage.Content(true, "WEB", "https://ajuda.example/cpf")

        AppHelpers.createErrorDialog(activity, error).show()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("CPF já cadastrado", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Draining the main looper lets any work the click posted run before the started activity
        // and the dialog state are read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity", started.component!!.className)
        assertEquals("https://ajuda.example/cpf", started.getStringExtra("url"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun yesNoDialogBackButtonCancelsIt() {
        val activity = Robolectric.buildActivity(RegisterCardActivity::class.java).setup().get()
        val error = Gson().fromJson("""{"message":"Cartão recusado"}""", ErrorMessage::class.java)
        val errorDialog = AppHelpers.createYesNoErrorDialog(activity, error).apply { show() }
        var canceled = false
        // A plain button press only dismisses; cancel comes from TelemetryHandler(17).
        errorDialog.dialog!!.setOnCancelListener { canceled = true }

        // The negative button must reach the cancel listener set above, not merely dismiss the
        // dialog.
        errorDialog.dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(canceled)
        assertFalse(errorDialog.dialog!!.isShowing)
    }

    @Test
    fun findScreenLanguageFindsTheStoredTextByKey() {
        val helper = AppPreferenceHelper(context)
        val json = """[{"key":"BUTTON_FAQ","title":"Dúvidas"},{"key":"BUTTON_BALANCE","title":"Saldo"}]"""
        // commit() writes synchronously, so findScreenLanguage sees the JSON at once; its two
        // entries are keyed by ButtonKey names.
        helper.preferences.edit().putString(AppPreferenceHelper.KEY_SCREEN_LANGUAGES, json).commit()

        assertEquals("Saldo", AppHelpers.findScreenLanguage(helper, ButtonKey.BUTTON_BALANCE)?.title)
        // A key with no entry in the stored list gives null rather than throwing.
        assertNull(AppHelpers.findScreenLanguage(helper, ButtonKey.BUTTON_PDV))
    }

    @Test
    fun imeiIsGeneratedOnceStoredAndReused() {
        val helper = AppPreferenceHelper(context)
        // Nothing is stored yet, so this call makes an IMEI, sets it on PlataformaMobcApplication
        // and writes it under PREF_KEY_IMEI.
        AppHelpers.storeDeviceImei(context, helper)
        val imei = PlataformaMobcApplication.imei
        assertNotNull(imei)
        assertEquals(imei, helper.preferences.getString("PREF_KEY_IMEI", null))

        // Clearing the in-memory copy makes the second call rely on the stored value, which must
        // equal the first one.
        PlataformaMobcApplication.imei = null
        AppHelpers.storeDeviceImei(context, helper)
        assertEquals(imei, PlataformaMobcApplication.imei)
    }
}
