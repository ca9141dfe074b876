package app.analytics

/** Shows a message on a screen and finishes it with RESULT_OK. */
interface MessageListener {
    fun onMessage(msg: String)
}
