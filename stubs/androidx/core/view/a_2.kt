// Stand-in for androidx core's ContentInfoCompat.BuilderCompat (private in the library) under its obfuscated name.
package androidx.core.view

import android.net.Uri
import android.os.Bundle

interface a_2 {
    fun build(): ContentInfoCompat
    fun g(in_: Bundle?)
    fun t(in_: Uri?)
    fun v(x: Int)
}
