// Stand-ins for obfuscated CoordinatorLayout and WindowInsetsCompat members: n last insets, o draw the status bar background (kept per layout); k top inset, n consumed.
package androidx.coordinatorlayout.widget

import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

private val lastInsets = WeakHashMap<CoordinatorLayout, WindowInsetsCompat?>()
private val drawBackground = WeakHashMap<CoordinatorLayout, Boolean>()

var CoordinatorLayout.n: WindowInsetsCompat?
    get() = lastInsets[this]
    set(value) { lastInsets[this] = value }

var CoordinatorLayout.o: Boolean
    get() = drawBackground[this] == true
    set(value) { drawBackground[this] = value }

fun WindowInsetsCompat.k() = systemWindowInsetTop

fun WindowInsetsCompat.n() = isConsumed
