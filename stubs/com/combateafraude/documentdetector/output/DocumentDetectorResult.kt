// Stand-in for the CAF DocumentDetector SDK's result (f() = successful, b() = failure).
package com.combateafraude.documentdetector.output

import com.combateafraude.documentdetector.output.failure.SDKFailure
import java.io.Serializable

class DocumentDetectorResult(private val successful: Boolean, private val failure: SDKFailure?) : Serializable {
    fun f() = successful
    fun b() = failure
}
