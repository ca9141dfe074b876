// Stand-ins for the CAF DocumentDetector SDK's inputs: the documents, a capture step, capture stages (a_2 mode), preview and automatic-capture settings (g_2), the stage.
package com.combateafraude.documentdetector.input

import java.io.Serializable

enum class Document { RG_FRONT, RG_BACK, RG_FULL, CNH_FRONT, CNH_BACK, CNH_FULL, CRLV, PASSPORT, CTPS_FRONT, CTPS_BACK, RNE_FRONT, RNE_BACK, ANY }

class DocumentDetectorStep(@JvmField val document: Document) : Serializable

enum class a_2 { AUTOMATIC, MANUAL }

class CaptureStage(@JvmField val mode: a_2, @JvmField val durationMillis: Long?, @JvmField val wantSensorCheck: Boolean) : Serializable

class PreviewSettings(@JvmField val show: Boolean) : Serializable

class g_2 : Serializable {
    @JvmField var a = false
    @JvmField var b: Array<d_2> = emptyArray()
    @JvmField var c = 0
    @JvmField var d: String? = null
}

enum class CafStage { PROD }
