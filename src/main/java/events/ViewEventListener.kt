package events

/** A form that the field watchers tell to re-check its submit button. */
interface ViewEventListener {
    fun updateSubmitButtonState()
}
