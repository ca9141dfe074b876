/*
 * Records the sign-up form's chosen document type on CreateAccountActivity whenever the radio
 * selection changes.
 */
package listeners

import android.app.Activity
import android.widget.RadioGroup
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

/** The document type choice: C (CPF) or P (passport). */
class RadioCheckedListener(val activity: Activity) : RadioGroup.OnCheckedChangeListener {
    /**
     * Any id but rbDocumentCpf, including -1 after the group is cleared, yields P; a
     * non-CreateAccountActivity throws ClassCastException.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        (activity as CreateAccountActivity).documentType = if (checkedId == R.id.rbDocumentCpf) "C" else "P"
    }
}
