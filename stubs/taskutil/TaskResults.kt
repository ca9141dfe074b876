// Stand-in for gms Tasks.forResult (renamed taskutil.TaskResults): a task already complete with its result.
package taskutil

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object TaskResults {
    @JvmStatic
    fun forResult(result: Any?): Task<Any?> = object : Task<Any?>() {
        override fun a(listener: OnCompleteListener<Any?>): Task<Any?> = also { listener.onComplete(it) }
    }
}
