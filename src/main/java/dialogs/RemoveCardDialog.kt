/*
 * Builds the dialog from ARG_TICKET. A missing bundle or ticket leaves the message null while the
 * title stays. Both buttons have null listeners, so pressing either only closes the dialog.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.helpers.HistoryConstants
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Ticket

/** Asks about removing the card of the ticket in ARG_TICKET. */
class RemoveCardDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The safe call makes a fragment created without arguments yield null here instead of
        // throwing.
        val ticket = arguments?.getParcelable<Ticket>(HistoryConstants.ARG_TICKET)
        return AlertDialog.Builder(requireContext()).setTitle(R.string.remove_card).setMessage(ticket?.name)
            .setNegativeButton(2131952196, null).setPositiveButton(2131952541, null).create()
    }
}
