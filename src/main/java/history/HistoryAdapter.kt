/*
 * Renders each list entry as one padded TextView row. Rows read the caller's list directly, so
 * changes to it appear only after the adapter is notified.
 */
package history

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Ticket
import listener.TicketListener
import preferences.AppPreferenceHelper

/** The ticket history list: one row per ticket, its name and description. */
class HistoryAdapter(list: ArrayList<*>, private val context: Context, private val prefs: AppPreferenceHelper, private val listener: TicketListener) :
    RecyclerView.Adapter<HistoryAdapter.Holder>() {
    /**
     * This is an unchecked cast, not a copy: items is the same list object the caller passed in.
     */
    @Suppress("UNCHECKED_CAST")
    val items = list as ArrayList<Any?>

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ticket = items[position] as? Ticket
        // A non-Ticket entry renders as an empty row. A ticket with a name "A" and no description
        // renders "A"; with description "B" it renders "A - B".
        holder.text.text = listOfNotNull(ticket?.name, ticket?.description).joinToString(" - ")
    }

    override fun getItemCount() = items.size
}
