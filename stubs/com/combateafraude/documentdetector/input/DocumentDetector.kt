// Stand-in for the CAF DocumentDetector SDK's DocumentDetector input: the builder's token, steps, stages and settings (O = its intent extra).
package com.combateafraude.documentdetector.input

import java.io.Serializable

class DocumentDetector(@JvmField val builder: Builder) : Serializable {
    class Builder(@JvmField val token: String) : Serializable {
        @JvmField var f: Array<DocumentDetectorStep> = emptyArray()
        @JvmField var g: Array<CaptureStage> = emptyArray()
        @JvmField var r = false
        @JvmField var o: PreviewSettings? = null
        @JvmField var q: g_2? = null
        @JvmField var stage: CafStage? = null

        fun setStage(stage: CafStage) = apply { this.stage = stage }
    }

    companion object {
        const val O = "DocumentDetector"
    }
}
