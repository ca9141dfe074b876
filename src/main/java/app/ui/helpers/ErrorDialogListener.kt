/*
 * Turns the ErrorMessage content into an InboxMessage, passes it with the activity and fragment to
 * AppHelpers.handleInboxMessageClick, and then dismisses the dialog. Both branches of the mode
 * switch run the same steps, so the mode value does not change what a click does.
 */
package app.ui.helpers

import android.app.Activity
import androidx.fragment.app.Fragment
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import dialogs.Dialog2
import dialogs.DialogAction
import dialogs.DialogListener

// Opens the inbox message carried by the error and closes the dialog
class ErrorDialogListener(val error: ErrorMessage, val activity: Activity, val fragment: Fragment, val mode: Int) : DialogListener {
    override fun onClick(dialog: Dialog2, action: DialogAction) {
        when (mode) {
            0 -> {
                // Read flag, title, body, address and phone map one to one onto the InboxMessage
                // fields, and the message is built again on each click.
                AppHelpers.handleInboxMessageClick(
                    activity,
                    InboxMessage(
                        field1 = error.content.read,
                        field2 = error.content.title,
                        field3 = error.content.body,
                        endereco = error.content.address,
                        telefone = error.content.phone
                    ),
                    fragment
                )
                // Dismissal runs only after the handler returns, so if handleInboxMessageClick
                // throws, the dialog stays shown.
                dialog.dismiss()
            }

            else -> {
                AppHelpers.handleInboxMessageClick(
                    activity,
                    InboxMessage(
                        field1 = error.content.read,
                        field2 = error.content.title,
                        field3 = error.content.body,
                        endereco = error.content.address,
                        telefone = error.content.phone
                    ),
                    fragment
                )
                dialog.dismiss()
            }
        }
    }
}
