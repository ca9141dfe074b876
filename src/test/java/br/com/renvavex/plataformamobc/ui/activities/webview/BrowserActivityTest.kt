/*
 * Builds the browser screen from an intent of string extras and checks it against Robolectric's
 * WebView shadow. The tests check which URL or HTML was loaded, how history drives the back and
 * forward buttons, and the bookmark saved in preferences. They also check the photo handed to the
 * page's file callback and the finish path of the JavaScript bridge. The shadow records loads and
 * history without fetching pages, so history is pushed by hand and page callbacks are fired on
 * purpose.
 */
package br.com.renvavex.plataformamobc.ui.activities.webview

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Environment
import android.webkit.ValueCallback
import br.com.renvavex.plataformamobc.R
import java.io.File
import java.io.FileOutputStream
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.TestServer
import webclients.JavascriptBridge

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    private val pageA = "https://example.org/a"
    private val pageB = "https://example.org/b"

    /**
     * Each pair becomes a string extra; with no url pair the screen is expected to finish at once.
     */
    private fun open(vararg extras: Pair<String, String>): BrowserActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().windowFocusChanged(true).get()
    }

    @Test
    fun loadsTheUrlOfItsIntentUnderItsTitle() {
        val activity = open("url" to pageA, "title" to "Ajuda")
        assertEquals(pageA, shadowOf(activity.binding.webView).lastLoadedUrl)
        assertEquals("Ajuda", activity.binding.titleText.text.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun baseUrlExtraLoadsItsHtmlAgainstShopline() {
        // When BaseURL is present, its value is loaded as HTML against a fixed base URL instead of
        // the url extra being loaded.
        val activity = open("url" to pageA, "BaseURL" to "<p>boleto</p>")
        val data = shadowOf(activity.binding.webView).lastLoadDataWithBaseURL
        assertEquals("https://shopline.itau.com.br/shopline/shopline.aspx", data.baseUrl)
        assertEquals("<p>boleto</p>", data.data)
    }

    @Test
    fun withoutUrlTheScreenCloses() {
        assertTrue(open().isFinishing)
    }

    @Test
    fun backAndForwardButtonsMoveThroughVisitedPages() {
        val activity = open("url" to pageA)
        val web = activity.binding.webView
        // A page that has just opened has no history to go back to.
        assertFalse(activity.binding.backButton.isEnabled)
        // the user followed a link from page A to page B
        shadowOf(web).pushEntryToHistory(pageA)
        shadowOf(web).pushEntryToHistory(pageB)
        // Without these callbacks the shadow never reports a finished page, and the buttons would
        // keep their state from when the screen opened.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl(pageB)
        shadowOf(Looper.getMainLooper()).idle()
        // the web client refreshed the buttons when the page ended
        assertTrue(activity.binding.backButton.isEnabled)

        activity.binding.backButton.performClick()
        assertEquals(pageA, web.url)
        assertTrue(activity.binding.forwardButton.isEnabled)
        activity.binding.forwardButton.performClick()
        assertEquals(pageB, web.url)
    }

    @Test
    fun bookmarkSavesTheOpenPageWithoutLeavingIt() {
        val activity = open("url" to pageA)
        val web = activity.binding.webView
        // History is pushed but no page callbacks are fired; the back click alone moves the
        // WebView to page A.
        shadowOf(web).pushEntryToHistory(pageA)
        shadowOf(web).pushEntryToHistory(pageB)
        web.loadUrl(pageB)
        activity.binding.backButton.performClick()
        activity.binding.actionBookmark.performClick()
        assertEquals(pageA, web.url)
        // The bookmark is a boolean keyed by the page URL in the androidhive preferences, and the
        // icon is tinted red with SRC_ATOP.
        assertTrue(activity.getSharedPreferences("androidhive", Context.MODE_PRIVATE).getBoolean(pageA, false))
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.red), PorterDuff.Mode.SRC_ATOP), activity.binding.actionBookmark.colorFilter)
    }

    @Test
    fun aCameraPhotoIsUploadedWithItsShapeKept() {
        val activity = open("url" to pageA)
        val photo = File(activity.cacheDir, "foto.png")
        // Width and height differ, so any rotation or swap of dimensions would show in the
        // uploaded result.
        FileOutputStream(photo).use { Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The public Pictures directory is created before the result is handled.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        var sent: Array<Uri>? = null
        activity.filePathCallback = ValueCallback { sent = it }
        activity.cameraImagePath = "file:${photo.path}"
        // Request code 1 with RESULT_OK and null data: the upload has to come from
        // cameraImagePath, given with a file: prefix.
        activity.onActivityResult(1, android.app.Activity.RESULT_OK, null)
        val uploaded = BitmapFactory.decodeFile(sent!!.single().path)
        // The decoded upload still measures 1000 by 500, so the 2:1 shape is kept.
        assertEquals(1000 to 500, uploaded.width to uploaded.height)
    }

    @Test
    fun closeButtonFinishes() {
        val activity = open("url" to pageA)
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageFinishingThroughTheBridgeRequestsTheSettingsAndShowsTheSuccessDialog() {
        val server = TestServer.server
        val activity = open("url" to pageA)
        // The bridge is registered under the name Android, and onFinish is called on it as a page
        // script would call it.
        val bridge = shadowOf(activity.binding.webView).getJavascriptInterface("Android") as JavascriptBridge
        bridge.onFinish("Pagamento <b>aprovado</b>")
        // Finishing sends the ws4 settings request, and the dialog shows the message with its HTML
        // tags removed.
        TestServer.awaitMain { server.received.any { it["ws"] == "ws4" } && ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Pagamento aprovado", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
