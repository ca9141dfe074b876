// Stand-in for Play services' OnCanceledListener.
package tasks

interface CancelListener {
    fun onCanceled()
}
