// Stand-in for androidx's ViewBinding under its obfuscated name (viewbinding is not served): a binding's root view.
package X0

import android.view.View

interface a_2 {
    val root: View
}
