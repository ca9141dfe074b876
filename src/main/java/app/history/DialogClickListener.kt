package app.history

import android.content.DialogInterface
import android.widget.EditText

/** The custom period dialog's "Ok": loads the purchases of the number of days typed. */
class DialogClickListener(private val kind: Int, private val input: EditText?, private val fragment: PurchaseHistoryFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = fragment.requestHistory(input!!.text.toString())
}
