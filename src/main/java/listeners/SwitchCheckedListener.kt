package listeners

import android.app.Activity
import android.widget.CompoundButton
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

/** The sign-up check boxes: 0 the terms agreement, 1 the second confirmation the form requires. */
class SwitchCheckedListener(val activity: Activity, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val screen = activity as CreateAccountActivity
        if (kind == 0) screen.hasAcceptedTerms = isChecked else screen.hasAcceptedPrivacy = isChecked
        screen.updateSubmitButtonState()
    }
}
