// Stand-in for Volley's ExecutorDelivery.ResponseDeliveryRunnable (renamed delivery.*): runs the extra runnable once the response is delivered.
package delivery

import network.NetworkRequest
import network.NetworkResponse

class ResponseDeliveryRunnable(
    @JvmField val request: NetworkRequest<*>,
    @JvmField val response: NetworkResponse?,
    @JvmField val runnable: Runnable?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        runnable?.run()
    }
}
