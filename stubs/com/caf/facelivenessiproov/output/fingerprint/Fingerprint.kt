// Stand-in for the CAF FaceLiveness SDK's device fingerprint result.
package com.caf.facelivenessiproov.output.fingerprint

class Fingerprint(@JvmField val id: String?, @JvmField val status: String, @JvmField val error: String?)
