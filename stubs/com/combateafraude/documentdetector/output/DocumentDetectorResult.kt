// Stand-in for the CAF DocumentDetector SDK's result (f() = successful, a() = the captures, b() = failure) and one capture (a() = its image).
package com.combateafraude.documentdetector.output

import com.combateafraude.documentdetector.output.failure.SDKFailure
import java.io.Serializable

class DocumentDetectorResult(private val captures: List<Capture?>, private val failure: SDKFailure?) : Serializable {
    fun f() = failure == null
    fun a() = captures
    fun b() = failure
}

class Capture(private val imagePath: String) : Serializable {
    fun a() = imagePath
}
