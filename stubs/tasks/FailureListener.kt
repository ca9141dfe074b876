// Stand-ins for gms Tasks' OnFailureListener and continuation (renamed tasks.FailureListener/ResultContinuation); no continuation member is called.
package tasks

interface FailureListener {
    fun onFailure(e: Exception)
}

interface ResultContinuation
