package app.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

/** The purchase history list: one row per purchase (date, value, vehicle); [details] is kept as given. */
class PurchaseAdapter(private val activity: Activity, val items: ArrayList<PurchaseHistory>, val details: HashMap<String, out Any?>) :
    BaseExpandableListAdapter() {

    fun add(item: PurchaseHistory) {
        items.add(item)
        notifyDataSetChanged()
    }

    override fun getGroupCount() = items.size
    override fun getChildrenCount(groupPosition: Int) = 0
    override fun getGroup(groupPosition: Int): Any = items[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): Any? = null
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    override fun hasStableIds() = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val row = convertView as? TextView ?: TextView(activity).apply { setPadding(48, 24, 24, 24) }
        val item = items[groupPosition]
        row.text = listOfNotNull(item.date, item.value, item.plate).joinToString("  ")
        return row
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View =
        convertView ?: TextView(activity)
}

/** PurchaseHistoryFragment's name for the same list. */
typealias PurchaseHistoryAdapter = PurchaseAdapter
