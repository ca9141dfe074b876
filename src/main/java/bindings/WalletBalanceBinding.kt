package bindings

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout wallet_balance that SaldoRenvavexActivity uses. */
class WalletBalanceBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val backButton: ImageButton,
    @JvmField val balanceText: TextView,
    val kind: Int
)
