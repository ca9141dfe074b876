package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.os.Looper
import barcode.BarcodeFormat
import barcode.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coupon scanner starts (RunnableTask 22 makes the screen its result handler), shows a code read and scans on. */
@RunWith(RobolectricTestRunner::class)
class QrCodeCupomActivityTest {
    @Test
    fun scannerStartsShowsTheCodeAndScansOn() {
        val screen = Robolectric.buildActivity(QrCodeCupomActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val scanner = screen.binding.scannerView
        assertSame(screen, scanner.v)

        // The camera stops its preview when it reads a code.
        scanner.b!!.stopCameraPreview()
        scanner.deliver(ScanResult("CUPOM10", BarcodeFormat.QR_CODE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CUPOM10", screen.message.text.toString())
        assertTrue(scanner.b!!.previewing)
    }
}
