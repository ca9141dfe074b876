// Stand-ins for kotlinx-coroutines CoroutineScope, Job, JobSupport and the launch builder.
package coroutines

import kotlin.coroutines.CoroutineContext

interface Scope {
    val coroutineContext: CoroutineContext
}

interface WorkJob : CoroutineContext.Element {
    companion object KEY : CoroutineContext.Key<WorkJob>
}

interface JobImpl {
    fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: Any?): Any?
}

object CoroutineBuilders {
    /**
     * Runs nothing and gives null, while kotlinx launch starts a Job.
     */
    @JvmStatic
    fun launch(scope: Scope, context: CoroutineContext?, start: Int, block: Any?, mask: Int): Any? = null
}
