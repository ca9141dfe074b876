/*
 * Casts its argument and its owner according to the kind fixed at construction, then applies the
 * value and returns Unit. Kinds 0 and 1 add a usage history record to a fragment's adapter and
 * refresh it. Kind 2 stores a ticket's code on a vehicle held in a reference, and any other kind
 * shows that code in a tab view.
 */
package app.history

import app.tabs.TabsFragment
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.Vehicle

class HistoryCallback(private val owner: Any, private val kind: Int) : (Any?) -> Any {

    /**
     * Any kind other than 0, 1 or 2 takes the last branch, and an owner or argument of another
     * type makes the cast fail.
     */
    override fun invoke(it:Any?):Any=when (kind) {
        0 -> { val history = it as UsageHistory; val fragment = owner as UsageHistoryFragment; fragment.adapter.items.add(history); fragment.adapter.notifyDataSetChanged(); Unit }
        1 -> { val history = it as UsageHistory; val fragment = owner as UsageHistoryFragment; fragment.adapter.items.add(history); fragment.adapter.notifyDataSetChanged(); Unit }
        2 -> { val ticket = it as Ticket; val vehicle = owner as kotlin.jvm.internal.Ref.ObjectRef<Vehicle>; vehicle.element.setTicketCode(ticket.getCode().toString()); Unit }
        else -> { val ticket = it as Ticket; val fragment = owner as TabsFragment; fragment.binding.ticketCodeView.text = ticket.getCode(); Unit  }
    }
}
