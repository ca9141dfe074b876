package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import br.com.renvavex.plataformamobc.R

/**
 * A merged binding: kind 0 is the bike's limit card (its back and front faces, as CardsPagerAdapter builds it);
 * kind 1 a vehicle row of the irregularity popup (layout limit_bike): plate, description, model and its pay button.
 */
class LimitBikeBinding private constructor(override val root: View, @JvmField val kind: Int) : X0.a_2 {
    lateinit var back: CardFaceBinding
    lateinit var front: CardFaceBinding
    lateinit var placa: TextView
    lateinit var push: TextView
    lateinit var modelo: TextView
    lateinit var pagar: Button

    constructor(root: LinearLayout, back: CardFaceBinding, front: CardFaceBinding, kind: Int) : this(root, kind) {
        this.back = back
        this.front = front
    }

    constructor(root: View, placa: TextView, push: TextView, modelo: TextView, pagar: Button) : this(root, 1) {
        this.placa = placa
        this.push = push
        this.modelo = modelo
        this.pagar = pagar
    }

    companion object {
        fun inflate(inflater: LayoutInflater): LimitBikeBinding {
            val root = inflater.inflate(R.layout.limit_bike, null, false)
            return LimitBikeBinding(root, root.findViewById(R.id.placa)!!, root.findViewById(R.id.push)!!,
                root.findViewById(R.id.modelo)!!, root.findViewById(R.id.pagar)!!)
        }
    }
}
