// Stand-in for CameraX's main-thread executor: hands on to ContextCompat.getMainExecutor.
package executors

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

object MainExecutors {
    @JvmStatic fun of(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
