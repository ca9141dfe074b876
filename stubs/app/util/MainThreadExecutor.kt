// Stand-in for CameraX's renamed HandlerScheduledExecutorService (the main-thread executor): posts each task to its handler.
package app.util

import android.os.Handler
import java.util.concurrent.Executor

class MainThreadExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
