/*
 * Reacts only after each edit, passing the whole current text to FlagActivity's adapter filter.
 */
package watchers

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity

/** The country search (kind 6): filters FlagActivity's list by the typed text. */
class SearchWatcher(val activity: Activity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * The cast throws ClassCastException for any other Activity; a null Editable filters by an
     * empty string.
     */
    override fun afterTextChanged(s: Editable?) = (activity as FlagActivity).flagAdapter.filter(s?.toString().orEmpty())
}
