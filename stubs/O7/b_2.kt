// Stand-in for RxJava's ObjectHelper/Functions under an obfuscated name: a = requireNonNull, d = ON_ERROR_MISSING, b = EMPTY_ACTION.
package O7

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

object b_2 {
    @JvmStatic fun <T> a(value: T, message: String): T = ObjectHelper.requireNonNull(value, message)
    @JvmField val d: Consumer<Throwable> = Functions.ON_ERROR_MISSING
    @JvmField val b: Action = Functions.EMPTY_ACTION
}
