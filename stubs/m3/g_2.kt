// Stand-in for material-dialogs' MaterialDialog.Builder under an obfuscated name: b title, k content, l/m positive/negative text, A icon, t onPositive, v/w cancelable, K inputType, I input callback, H/G hint/prefill, J allowEmpty; e = show (an AlertDialog).
package m3

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

class g_2(private val context: Context) {
    fun interface InputCallback { fun onInput(dialog: DialogInterface, input: CharSequence) }
    fun interface SingleButtonCallback { fun onClick(dialog: DialogInterface, which: Int) }

    @JvmField var b: CharSequence? = null
    @JvmField var k: CharSequence? = null
    @JvmField var l: CharSequence? = null
    @JvmField var m: CharSequence? = null
    @JvmField var A: Drawable? = null
    @JvmField var t: SingleButtonCallback? = null
    @JvmField var v = true
    @JvmField var w = true
    @JvmField var K = 0
    @JvmField var I: InputCallback? = null
    @JvmField var H: CharSequence? = null
    @JvmField var G: CharSequence? = null
    /**
     * J is never read, so an empty input is never refused, unlike material-dialogs' option that
     * disables the positive button on empty input.
     */
    @JvmField var J = true
    @JvmField var n = 0
    @JvmField var h = 0
    @JvmField var p: ColorStateList? = null
    @JvmField var o: ColorStateList? = null
    @JvmField var P = false
    @JvmField var O = false
    @JvmField var N = false

    /** Resets the texts and callbacks. */
    fun f() { b = null; k = null; l = null; m = null; A = null; t = null; I = null }
    fun a() { v = true; w = true }
    fun c() {}
    fun b() {}

    fun e(): AlertDialog {
        val builder = AlertDialog.Builder(context).setTitle(b).setMessage(k).setIcon(A).setCancelable(v)
        val input = I?.let { EditText(context).apply { inputType = K; hint = H; setText(G) } }
        input?.let { builder.setView(it) }
        // A positive button always appears here, with the platform OK label when l is null,
        // whereas material-dialogs shows no positive button without positive text.
        builder.setPositiveButton(l ?: context.getString(android.R.string.ok)) { dialog, which ->
            input?.let { I!!.onInput(dialog, it.text) }
            t?.onClick(dialog, which)
        }
        m?.let { builder.setNegativeButton(it, null) }
        return builder.create().apply { setCanceledOnTouchOutside(w); show() }
    }
}
