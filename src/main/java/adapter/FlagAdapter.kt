package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Country
import references.MethodReference

/** The country list: [countries] is every country, the rows show those matching [filter]; a tap calls [onClick]. */
class FlagAdapter(val context: Context, val countries: ArrayList<Country>, val onClick: MethodReference) :
    RecyclerView.Adapter<FlagAdapter.Holder>() {
    private var query = ""
    private val shown get() = countries.filter { it.name.orEmpty().contains(query, ignoreCase = true) }

    fun filter(text: String) {
        query = text.trim()
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(context).apply { textSize = 18f; setPadding(32, 32, 32, 32) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val country = shown[position]
        holder.text.text = country.name
        holder.text.setOnClickListener { onClick(position, country) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
