package bindings

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The map screen's views, made in code: layer buttons, irregularity notice, legend and loading indicator. */
class MapsBinding(context: Context) {
    @JvmField val fabPos = View(context)
    @JvmField val fabAgente = View(context)
    @JvmField val fabParquimetro = View(context)
    @JvmField val fabSensor = View(context)
    @JvmField val irregularityTitle = TextView(context)
    @JvmField val irregularityMessage = TextView(context)
    @JvmField val legendLayout = LinearLayout(context)
    @JvmField val loadingLayout = ProgressBar(context)
    @JvmField val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        listOf(fabPos, fabAgente, fabParquimetro, fabSensor, irregularityTitle, irregularityMessage, legendLayout, loadingLayout)
            .forEach { addView(it) }
    }
}
