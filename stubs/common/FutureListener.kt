// Stand-in for CameraX's FutureCallback as one merged class implements it (renamed common.FutureListener: accept = onSuccess).
package common

interface FutureListener {
    fun accept(value: Any?)
    fun onFutureFailure(t: Throwable?)
}
