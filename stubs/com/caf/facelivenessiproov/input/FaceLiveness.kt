// Stand-in for the CAF FaceLiveness-iProov SDK's FaceLiveness input.
package com.caf.facelivenessiproov.input

import liveness.FaceLivenessConfig

class FaceLiveness(@JvmField val config: FaceLivenessConfig)
