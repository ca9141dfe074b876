// Stand-in for Play services' Task API (com.google.android.gms.tasks): a = addOnCompleteListener.
package com.google.android.gms.tasks

abstract class Task<TResult> {
    abstract fun a(listener: OnCompleteListener<TResult>): Task<TResult>
}

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
