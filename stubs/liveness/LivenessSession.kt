// Stand-ins for the CAF FaceLiveness SDK's session (renamed liveness.LivenessSession: activity, input, id, token service, integrity checker, options; fail keeps the failure) and its result listener.
package liveness

import android.app.Activity
import com.caf.facelivenessiproov.input.FaceLiveness
import com.caf.facelivenessiproov.output.failure.SDKFailure
import com.caf.facelivenessiproov.output.fingerprint.Fingerprint

class LivenessSession(
    @JvmField val activity: Activity,
    @JvmField val faceLiveness: FaceLiveness,
    @JvmField val sessionId: String?,
    @JvmField val apiClient: ServiceHolder,
    @JvmField val integrityChecker: IntegrityChecker,
) {
    class ServiceHolder(@JvmField val service: Any?)

    class IntegrityChecker(@JvmField val store: Any?)

    class OptionsFactory(@JvmField val faceLiveness: FaceLiveness)

    @JvmField val optionsFactory = OptionsFactory(faceLiveness)
    @JvmField var fingerprint: Fingerprint? = null
    @JvmField var failure: SDKFailure? = null

    fun fail(failure: SDKFailure) {
        this.failure = failure
    }
}

class LivenessListener(@JvmField val session: LivenessSession, @JvmField val response: Any?)
