// Stand-in for gms measurement's script interpreter.
package script

import com.google.android.gms.internal.measurement.o_2

interface Evaluator {
    fun evaluate(scope: Any, node: o_2): o_2
}
