// Stand-ins for the CAF DocumentDetector SDK's capture controller (renamed document.*) as read here: its retries, view model, camera session, step, messages and processing.
package document

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.combateafraude.documentdetector.input.CaptureStage
import java.io.Closeable

enum class CaptureState { CAPTURING, STOPPED }

class LiveFlag {
    @JvmField val data = MutableLiveData<Boolean>()
    fun i(value: Boolean) = data.postValue(value)
}

class CaptureViewModel {
    @JvmField val isProcessing = LiveFlag()
    @JvmField val isStopped = LiveFlag()
}

class Step(@JvmField val messageRes: Int)

class StepProvider(private val step: Step) {
    fun currentStep() = step
}

class MessageConfig(@JvmField val position: Int)

class DocumentCaptureController(@JvmField val context: Context, @JvmField val stepProvider: StepProvider, @JvmField val messageConfig: MessageConfig) {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var retryCount = 0
    @JvmField var capturedImage: Any? = null
    @JvmField var viewModel: CaptureViewModel? = null
    @JvmField var startTime = 0L
    @JvmField var stopped = false
    @JvmField var state = CaptureState.CAPTURING
    @JvmField var cameraSession: Closeable? = null

    fun skipsValidation() = true
    fun isValidCapture(image: Bitmap?) = image != null
    fun restartCapture(reason: Any?) {}
    fun showPreview(image: Bitmap?, fromCapture: Boolean) {}
    fun showMessage(message: String, position: Int, extra: Any?) {}
    fun processCapture(path: String, stage: CaptureStage, extra: Any?) {}
}
