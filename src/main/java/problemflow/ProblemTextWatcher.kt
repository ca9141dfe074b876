package problemflow

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity

/** The report's text fields: index 0 the description, 1 the title; each change re-checks the advance button. */
class ProblemTextWatcher(val activity: ReportProblemsActivity, val index: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        (if (index == 0) activity.descriptionFilled else activity.titleFilled).set(!s.isNullOrBlank())
        activity.updateAdvanceButton()
    }
}
