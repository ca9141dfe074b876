package callbacks

/** Shows a message on a screen and finishes it with RESULT_OK. */
interface MessageListener {
    fun showMessageAndFinish(msg: String)
}
