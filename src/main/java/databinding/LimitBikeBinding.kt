package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import br.com.renvavex.plataformamobc.R

/** A vehicle row of the irregularity popup (layout limit_bike): plate, description, model and its pay button. */
class LimitBikeBinding(val root: View, val placa: TextView, val push: TextView, val modelo: TextView, val pagar: Button) {
    companion object {
        fun inflate(inflater: LayoutInflater): LimitBikeBinding {
            val root = inflater.inflate(R.layout.limit_bike, null, false)
            return LimitBikeBinding(root, root.findViewById(R.id.placa)!!, root.findViewById(R.id.push)!!,
                root.findViewById(R.id.modelo)!!, root.findViewById(R.id.pagar)!!)
        }
    }
}
