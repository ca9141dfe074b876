package adapters

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Item
import listeners.OptionClickListener

/** A problem's items (kind 2) as check boxes: ticking one selects it, unticking deselects it. */
class ProblemsAdapter(
    val items: List<Any?>,
    val context: Context,
    val listener: OptionClickListener,
    val kind: Int
) : RecyclerView.Adapter<ProblemsAdapter.Holder>() {

    class Holder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as Item
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = item.title
        holder.box.setOnCheckedChangeListener { view, checked ->
            if (checked) listener.onOptionSelected(view, item) else listener.onOptionDeselected(view, item as Parcelable)
        }
    }

    override fun getItemCount() = items.size
}
