// Stand-in for appcompat's AlertDialog.Builder under its obfuscated name g_2, with its obfuscated members.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View

class g_2(context: Context) : AlertDialog.Builder(context) {
    fun n(title: CharSequence?): g_2 = apply { setTitle(title) }
    fun h(message: CharSequence?): g_2 = apply { setMessage(message) }
    fun f(icon: Drawable?): g_2 = apply { setIcon(icon) }
    fun i(text: CharSequence?, listener: DialogInterface.OnClickListener?): g_2 = apply { setNegativeButton(text, listener) }
    fun k(text: CharSequence?, listener: DialogInterface.OnClickListener?): g_2 = apply { setPositiveButton(text, listener) }
    fun p(): AlertDialog = show()
    fun o(view: View?): g_2 = apply { setView(view) }
    fun a(): AlertDialog = create()
}
