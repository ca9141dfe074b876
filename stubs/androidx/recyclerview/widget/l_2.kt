// Stand-in for a merged androidx.recyclerview internal (obfuscated l_2): InteractorModule's user presenter (c interactor, d session, f context, b(view), m(request) hands on to ScanPresenter) and BleManager's device info (b, e counters).
package androidx.recyclerview.widget

import app.tasks2.ScanPresenter
import account.UserUpdateRequest

class l_2(val kind: Int) {
    @JvmField var b: Int = 0
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Int = 0
    @JvmField var f: Any? = null
    private var view: Any? = null

    fun b(view: Any?) { this.view = view }

    fun m(request: Any, kind: Int) =
        ScanPresenter(kind, false).also { it.session = d; it.view = view; it.context = f }.updateUser(request as UserUpdateRequest)
}
