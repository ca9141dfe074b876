// Stand-in for CameraX's renamed DirectExecutor: runs each task on the calling thread.
package app.util

import java.util.concurrent.Executor

class ExecutorRegistry(val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()

    companion object {
        @JvmField var sharedInstance: ExecutorRegistry? = null
    }
}
