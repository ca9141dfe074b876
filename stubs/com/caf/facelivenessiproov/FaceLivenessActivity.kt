// Stand-in for the CAF FaceLiveness-iProov SDK's capture activity: it closes at once, cancelled.
package com.caf.facelivenessiproov

import android.app.Activity
import android.os.Bundle

class FaceLivenessActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
