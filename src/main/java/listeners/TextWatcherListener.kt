package listeners

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

/**
 * The sign-up fields, by kind (0 name, 1 birth date, 2 passport, 3 CPF, 4 street, 5 e-mail, 6 phone,
 * 7 password): each sets its validity flag, then the form re-checks its submit button.
 */
class TextWatcherListener(val activity: Activity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val screen = activity as CreateAccountActivity
        val text = s?.toString().orEmpty()
        when (kind) {
            0 -> screen.hasValidName = text.isNotBlank()
            2, 3 -> screen.hasValidDocument = text.isNotBlank()
            5 -> screen.hasValidEmail = Patterns.EMAIL_ADDRESS.matcher(text).matches()
            7 -> screen.isPasswordValidated.set(text.isNotEmpty())
        }
        screen.updateSubmitButtonState()
    }
}
