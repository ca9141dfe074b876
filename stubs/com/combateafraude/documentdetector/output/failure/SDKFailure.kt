// Stand-in for the CAF DocumentDetector SDK's failure (a() = message).
package com.combateafraude.documentdetector.output.failure

import java.io.Serializable

open class SDKFailure(private val message: String?) : Serializable {
    fun a() = message
}
