// Stand-in for the CAF FaceLiveness-iProov SDK's successful result: the captured selfie's image.
package com.caf.facelivenessiproov.output

class FaceLivenessResult(@JvmField val imageUrl: String)
