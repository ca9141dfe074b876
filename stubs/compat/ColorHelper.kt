// Stand-in for androidx's ContextCompat under a renamed name (compat.ColorHelper, also app.compat.ColorHelper): hands on to ContextCompat.
package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object ColorHelper {
    @JvmStatic fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    @JvmStatic fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    @JvmStatic fun checkPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
    /**
     * Throws NullPointerException where ContextCompat.getSystemService gives null for a service it
     * cannot find.
     */
    @JvmStatic fun <T> getSystemService(context: Context, type: Class<T>): T = ContextCompat.getSystemService(context, type)!!
    @JvmStatic fun getMainExecutor(context: Context): java.util.concurrent.Executor = ContextCompat.getMainExecutor(context)
}
