// Stand-in for the CAF FaceLiveness-iProov SDK's capture activity (no camera here): hands the open session's result handler a successful capture and closes.
package com.caf.facelivenessiproov

import android.app.Activity
import android.os.Bundle
import com.caf.facelivenessiproov.output.FaceLivenessResult
import java.io.File
import session.FaceLivenessSession

class FaceLivenessActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FaceLivenessSession.current?.let { session ->
            session.resultHandler.onSuccess(FaceLivenessResult(File(cacheDir, "selfie-${session.personId}.jpg").path))
        }
        finish()
    }
}
