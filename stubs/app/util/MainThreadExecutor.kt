// Stand-in for CameraX's renamed HandlerScheduledExecutorService and Firebase's UiExecutor.INSTANCE (the main-thread executor): posts each task to its handler.
package app.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }

    companion object {
        val INSTANCE by lazy { MainThreadExecutor(Handler(Looper.getMainLooper())) }
    }
}
