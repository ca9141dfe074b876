// Stand-in for the CAF FaceLiveness SDK's failure: its message and error code.
package com.caf.facelivenessiproov.output.failure

import errors.ErrorCode

class SDKFailure(@JvmField val message: String?, @JvmField val code: ErrorCode)
