// Stand-in for CameraX's renamed reprocess-request helper: hands on to CameraDevice.
package reprocess

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult

object ReprocessRequests {
    @JvmStatic fun create(device: CameraDevice, result: TotalCaptureResult): CaptureRequest.Builder =
        device.createReprocessCaptureRequest(result)
}
