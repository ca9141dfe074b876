// Stand-ins for kotlinx-coroutines-play-services' await parts under renamed names: an executor that runs at once, and the listener that resumes the coroutine with the task's outcome.
package app.continuation

import app.tasks.CompleteListener
import app.tasks.PendingTask
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

enum class ImmediateExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}

class ResumeOnCompleteListener(private val continuation: CancellableContinuation<Any?>) : CompleteListener {
    override fun onComplete(task: PendingTask) {
        val error = task.getException()
        when {
            error != null -> continuation.resumeWithException(error)
            task.canceled -> continuation.cancel()
            else -> continuation.resume(task.getResult())
        }
    }
}
