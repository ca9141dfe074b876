// Stand-in for the CAF FaceLiveness SDK's device-integrity callbacks (kind 0 failure, 1 success): each records its outcome and releases the latch.
package checks

import java.util.concurrent.CountDownLatch

class FingerprintCallback(@JvmField val kind: Int, @JvmField val callback: Any?, @JvmField val latch: Any?) {
    @JvmField var outcome: Any? = null

    fun invoke(value: Any?) {
        outcome = value
        (latch as CountDownLatch).countDown()
    }
}
