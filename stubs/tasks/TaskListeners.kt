// Stand-ins for gms Tasks' OnSuccessListener (accept), OnFailureListener, OnCanceledListener under renamed names (tasks.Task*).
package tasks

import com.google.android.gms.tasks.Task

typealias TaskCancelListener = CancelListener

typealias ResultSource = TaskSource

interface TaskSuccessListener {
    fun accept(value: Any?)
}

interface TaskFailureListener {
    fun onFailure(e: Exception?)
}
