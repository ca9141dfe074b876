// Stand-in for a merged library class under an obfuscated name (androidx.recyclerview.widget.b_2): CameraX's capture request holder, e its callback.
package androidx.recyclerview.widget

class b_2 {
    @JvmField var e: Any? = null
}
