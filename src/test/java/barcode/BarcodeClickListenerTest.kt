/*
 * Opens BarcodeActivity with a barcode string in its EXTRA_BARCODE extra and presses the copy
 * button. It then checks that the clipboard's first item is that exact string and that a
 * confirmation toast appeared.
 */
package barcode

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The billet's barcode screen: its copy button puts the code on the clipboard. */
@RunWith(RobolectricTestRunner::class)
class BarcodeClickListenerTest {
    @Test
    fun copyPutsTheCodeOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        val code = "23790.12345 60000.123456 78901.234567 8 90120000012345"
        val screen = Robolectric.buildActivity(BarcodeActivity::class.java,
            Intent(app, BarcodeActivity::class.java).putExtra(BarcodeActivity.EXTRA_BARCODE, code)).setup().get()
        // The buttons share a parent with the barcode text, and the copy button is taken as the
        // third child from the end, so reordering that layout breaks the lookup.
        val buttons = screen.binding.barcodeText.parent as LinearLayout
        (buttons.getChildAt(buttons.childCount - 3) as Button).performClick()
        assertEquals(code, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals("Código copiado!", ShadowToast.getTextOfLatestToast())
    }
}
