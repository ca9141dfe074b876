// Stand-in for Volley's/CameraX's handler executor (renamed handlers.HandlerExecutor): posts each task to its handler.
package handlers

import android.os.Handler
import java.util.concurrent.Executor

class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
