package widgets

import android.view.View

object ViewUtils {
    /** Shows a button as active (full colour) or inactive (faded). */
    @JvmStatic
    fun setButtonActive(view: View, active: Boolean) {
        view.alpha = if (active) 1f else 0.5f
    }

    /** Enables or disables a button, showing it active or inactive to match. */
    @JvmStatic
    fun setEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        setButtonActive(view, enabled)
    }

    /** Lets a view take clicks, or not. */
    @JvmStatic
    fun setClickable(view: View, clickable: Boolean) {
        view.isClickable = clickable
    }

    /** Keeps letters and digits only: a masked phone, CPF or CNPJ as the server takes it. */
    @JvmStatic
    fun removeSpecialCharacters(text: String) = text.filter { it.isLetterOrDigit() }
}
