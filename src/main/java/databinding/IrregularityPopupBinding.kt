/*
 * Wraps the views of layout irregularity_popup in one object so the popup code can reach each view
 * by field instead of looking it up. The companion's inflate builds the whole tree and finds every
 * view in one step. The success panel's container sits in the nested LayoutSuccess rather than
 * beside the other fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import br.com.renvavex.plataformamobc.R

/** The irregularity popup's binding (layout irregularity_popup). */
class IrregularityPopupBinding(
    val root: View,
    val ivHeaderImage: ImageView,
    val tvTitle: TextView,
    val tvDescription: TextView,
    val clDetails: View,
    val tvIrregularityDescription: TextView,
    val llVehicles: LinearLayout,
    val clPaymentOption: View,
    val ivOptionPay: ImageView,
    val tvOptionTitle: TextView,
    val tvOptionSubtitle: TextView,
    val btResumeRegularizeNow: Button,
    val pbLoading: ProgressBar,
    val tvLink: TextView,
    val tvFooter: TextView,
    val layoutSuccess: LayoutSuccess,
) {
    /** The success panel, shown as the popup closes after a payment. */
    class LayoutSuccess(val clContainer: View)

    companion object {
        fun inflate(inflater: LayoutInflater): IrregularityPopupBinding {
            // Inflates with no parent and attachToRoot false, so the root is detached until the
            // popup adds it.
            val root = inflater.inflate(R.layout.irregularity_popup, null, false)
            // Arguments are positional and must follow the constructor's order. Each `!!` throws
            // NullPointerException if the layout lacks that id, so the binding is never built
            // half-filled.
            return IrregularityPopupBinding(root, root.findViewById(R.id.ivHeaderImage)!!, root.findViewById(R.id.tvTitle)!!,
                root.findViewById(R.id.tvDescription)!!, root.findViewById(R.id.clDetails)!!, root.findViewById(R.id.tvIrregularityDescription)!!,
                root.findViewById(R.id.llVehicles)!!, root.findViewById(R.id.clPaymentOption)!!, root.findViewById(R.id.ivOptionPay)!!,
                root.findViewById(R.id.tvOptionTitle)!!, root.findViewById(R.id.tvOptionSubtitle)!!, root.findViewById(R.id.btResumeRegularizeNow)!!,
                root.findViewById(R.id.pbLoading)!!, root.findViewById(R.id.tvLink)!!, root.findViewById(R.id.tvFooter)!!,
                LayoutSuccess(root.findViewById(R.id.clContainer)!!))
        }
    }
}
