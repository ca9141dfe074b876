/*
 * Reads one Boolean flag chosen by an integer kind, and offers a suspend helper that runs a data
 * update and then clean-up actions. The secondary constructor fixes kind at 8, which falls to the
 * else branch of read(). applyUpdates hands an empty clean-up list to the update step. After
 * update() returns, it runs whatever actions that list holds, in list order.
 */
package app.analytics

import app.component.Component
import app.limits.Limit
import app.storage.DataInitializer
import app.storage.UpdateStep
import com.google.android.gms.internal.measurement.B4_2
import com.google.android.gms.internal.measurement.D4_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.v3_2

class FlagReader(
    val kind: Int
) : FlagSource, Component {
    constructor(
        execute: Limit,
        throttle: Limit
    ) : this(8) {
        com.combateafraude.documentdetector.controller.utils.a_2.j(0.0f <= 0.0f)
    }

    override fun read(): Any {
        return when (kind) {
            0 -> {
                p4_2.b.get() as s4_2
                r4_2.a.a() as Boolean
            }
            1 -> {
                Q3_2.b.get() as S3_2
                S3_2.a.a() as Boolean
            }
            2 -> {
                t3_2.b.get() as v3_2
                v3_2.b.a() as Boolean
            }
            else -> {
                B4_2.b.get() as D4_2
                D4_2.a.a() as Boolean
            }
        }
    }

    companion object {
        // Runs the update, then every collected clean-up; clean-up failures are combined and rethrown
        @JvmStatic
        suspend fun applyUpdates(
            reader: FlagReader,
            updates: List<*>,
            initializer: DataInitializer
        ) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            // If update() itself throws, the exception leaves at once and none of the clean-ups
            // run, because the loop is never reached.
            initializer.update(UpdateStep(updates, cleanUps, null))

            var failure: Throwable? = null
            // Each clean-up runs even when an earlier one threw. With an empty list the loop does
            // nothing.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    // For example, with three clean-ups where the second and third throw, the
                    // second's error is the one thrown at the end, and it carries the third's
                    // error as suppressed.
                    if (failure == null) {
                        failure = e
                    } else {
                        failure!!.addSuppressed(e)
                    }
                }
            }

            // With no failures, the function returns normally.
            failure?.let { throw it }
        }
    }
}
