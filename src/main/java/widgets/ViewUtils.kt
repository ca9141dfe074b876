package widgets

import android.view.View

object ViewUtils {
    /** Shows a button as active (full colour) or inactive (faded). */
    @JvmStatic
    fun setButtonActive(view: View, active: Boolean) {
        view.alpha = if (active) 1f else 0.5f
    }

    /** Keeps letters and digits only: a masked phone, CPF or CNPJ as the server takes it. */
    @JvmStatic
    fun removeSpecialCharacters(text: String) = text.filter { it.isLetterOrDigit() }
}
