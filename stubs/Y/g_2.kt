// Stand-in for androidx.core's ContextCompat under an obfuscated name: c = getColor, e = getDrawable.
package Y

import android.content.Context
import androidx.core.content.ContextCompat

object g_2 {
    @JvmStatic fun c(context: Context, id: Int) = ContextCompat.getColor(context, id)
    @JvmStatic fun e(context: Context, id: Int) = ContextCompat.getDrawable(context, id)
}
