// Stand-in for androidx core's ContentInfoCompat.Compat (private in the library) under its obfuscated name: p wrapped info, n flags, u source, b clip.
package androidx.core.view

import android.content.ClipData
import android.view.ContentInfo

interface c_2 {
    fun p(): ContentInfo
    fun n(): Int
    fun u(): Int
    fun b(): ClipData
}
