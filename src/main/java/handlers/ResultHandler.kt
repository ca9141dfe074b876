package handlers

import android.app.Activity
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.selfie.CombateAFraudeActivity
import com.caf.facelivenessiproov.output.FaceLivenessResult

/** The face-liveness result listener of a screen: the selfie goes into the fraud check, whose slide it shows. */
class ResultHandler(@JvmField val activity: Activity) {
    fun onSuccess(result: FaceLivenessResult) {
        val screen = activity as CombateAFraudeActivity
        screen.placeholderText = result.imageUrl
        screen.binding.slideToAct.visibility = View.VISIBLE
    }
}
