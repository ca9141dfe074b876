package loading

/** A screen that shows a loading state while a request runs. */
interface LoadingView {
    fun showLoading(show: Boolean)
}
