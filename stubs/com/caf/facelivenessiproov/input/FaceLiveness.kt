// Stand-in for the CAF FaceLiveness-iProov SDK's FaceLiveness input: a its token, d its filter, e the person id.
package com.caf.facelivenessiproov.input

import liveness.FaceLivenessConfig

class FaceLiveness(@JvmField val config: FaceLivenessConfig) {
    @JvmField var e: String? = null
    val d get() = config.filter

    fun a() = config.token
}
