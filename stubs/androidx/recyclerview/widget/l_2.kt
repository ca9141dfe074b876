// Stand-in for a merged androidx.recyclerview internal (obfuscated l_2) that InteractorModule uses as the user presenter: it keeps its two slots.
package androidx.recyclerview.widget

class l_2(val kind: Int) {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
}
