// Stand-in for the dm7 ZXingScannerView camera scanner (renamed package; also me.dm7's own name): no camera; it delivers the results it is handed to its result handler (v).
package scanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import barcode.ScanResult

/** dm7's ZXingScannerView.ResultHandler. */
interface ScanResultListener {
    fun onScanResult(result: ScanResult)
}

/** dm7's CameraPreview: keeps whether the preview runs. */
class CameraPreview {
    var previewing = true
    fun start() { previewing = true }
    fun stopCameraPreview() { previewing = false }
}

class ZXingScannerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var handler: ScanResultListener? = null
    var b: CameraPreview? = null
    var border = 0
    var flash = false
    var v: ScanResultListener?
        get() = handler
        set(value) { handler = value }

    fun setResultHandler(handler: ScanResultListener?) { this.handler = handler }
    fun setBorderColor(color: Int) { border = color }
    fun startCamera() { b = CameraPreview() }
    fun stopCamera() { b?.stopCameraPreview(); b = null }
    fun resumeCameraPreview(handler: ScanResultListener?) { this.handler = handler; b?.previewing = true }

    /** Hands [result] to the result handler, as the camera does when it reads a code. */
    fun deliver(result: ScanResult) = handler?.onScanResult(result)
}
