package app.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mvp.BaseView
import br.com.renvavex.plataformamobc.data.models.UsageHistory

/** The usage history rows (date, origin → destination); a tap goes to [listener]. */
class HistoryAdapter(val items: ArrayList<UsageHistory>, private val context: Context, private val listener: BaseView?) :
    RecyclerView.Adapter<HistoryAdapter.Row>() {

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(context).apply { setPadding(48, 24, 24, 24) })

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.text.text = "${item.date}  ${item.origin} → ${item.destination}"
        holder.text.setOnClickListener { listener?.onItemClick(it, item) }
    }
}
