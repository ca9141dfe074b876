package session

/** What SessionObserver tells the view of its presenter. */
interface SessionView {
    fun setLoading(loading: Boolean)
    fun showMessage(message: String)
}
