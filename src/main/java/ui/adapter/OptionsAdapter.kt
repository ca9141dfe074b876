/*
 * Renders each Options item as a RadioButton and tracks one selected index; a click stores its
 * position, then rebinds all rows so only that one stays checked.
 */
package ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.fraud.DocumentFragment
import br.com.renvavex.plataformamobc.data.models.Options

/** The choose-document rows: picking one sets the fragment's documents and capture mode and enables its button. */
class OptionsAdapter(val context: Context, val items: List<Options>, val fragment: DocumentFragment) :
    RecyclerView.Adapter<OptionsAdapter.Holder>() {
    /**
     * -1 means no row is chosen, so no button starts checked.
     */
    var selected = -1

    class Holder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RadioButton(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = items[position]
        holder.button.text = option.text()
        holder.button.isChecked = position == selected
        holder.button.setOnClickListener {
            selected = position
            // Splits on commas and trims: "RG, CNH" gives [RG, CNH]; a null value becomes one
            // empty-string entry.
            fragment.documents = ArrayList(option.value.orEmpty().split(",").map { it.trim() })
            // A null automatic counts as false.
            fragment.automatic = option.automatic == true
            fragment._binding?.actionButton?.isEnabled = true
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size
}
