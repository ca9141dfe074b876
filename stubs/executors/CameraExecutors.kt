// Stand-in for CameraX's CameraXExecutors (renamed executors.CameraExecutors): the main-thread executor is MiscUtils'.
package executors

import app.util.MiscUtils
import java.util.concurrent.Executor

object CameraExecutors {
    @JvmStatic fun mainThreadExecutor(): Executor = MiscUtils.mainThreadExecutor!!
}
