/*
 * Handles taps from DocumentFragment's views by one of two routes, chosen by the action code. Both
 * routes first resolve the fragment's host as CombateAFraudeActivity, and they quietly do nothing
 * when it is not attached to one. The token route builds a request from the stored email or login
 * plus the user's document, and passes it to the activity's presenter when the device is online.
 * The capture route turns the fragment's document names into detector steps and stores a
 * DocumentDetector built from the activity's selfieToken on the activity. It then launches
 * DocumentDetectorActivity for a result under the activity's documentRequestCode.
 */
package app.fraud

import android.content.Intent
import android.util.Log
import android.view.View
import app.ui.helpers.NetworkUtils
import br.com.renvavex.plataformamobc.ui.activities.selfie.CombateAFraudeActivity
import com.combateafraude.documentdetector.DocumentDetectorActivity
import com.combateafraude.documentdetector.input.CafStage
import com.combateafraude.documentdetector.input.CaptureStage
import com.combateafraude.documentdetector.input.Document
import com.combateafraude.documentdetector.input.DocumentDetector
import com.combateafraude.documentdetector.input.DocumentDetectorStep
import com.combateafraude.documentdetector.input.PreviewSettings
import com.combateafraude.documentdetector.input.a_2
import com.combateafraude.documentdetector.input.d_2
import com.combateafraude.documentdetector.input.g_2
import encoded.EncodedStrings as StringObfuscationHelper
import fraudapi.FraudValidationRequest as CafRequest

/** Action 0 requests the token, any other action starts the document capture. */
class ActivityClickListener(val owner: DocumentFragment, val action: Int) : View.OnClickListener {
    /**
     * Returns null when the fragment is detached or hosted by another activity type, so both
     * branches can bail out with ?: return.
     */
    private fun hostActivity(): CombateAFraudeActivity? {
        return if (this.owner.activity is CombateAFraudeActivity) {
            owner.activity as CombateAFraudeActivity?
        } else null
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = hostActivity() ?: return

                // The first argument falls back to the login only when the stored email is exactly
                // empty, so a null email is passed as is. The second argument is the user's
                // document, or an empty string when no user is stored.
                val cafRequest = CafRequest(
                    if (activity.appPreferenceHelper.getEmail() == "") {
                        activity.appPreferenceHelper.getLogin()
                    } else activity.appPreferenceHelper.getEmail(),
                    activity.appPreferenceHelper.getUser()?.document ?: ""
                )
                // Exceptions from the connectivity check or the presenter call are logged and
                // swallowed, so a tap on this view never crashes the screen.
                try {
                    if (NetworkUtils.isOnline(activity)) {
                        activity.presenter.requestCombateAFraude(cafRequest)
                    } else {
                        activity.showError(NetworkUtils.noConnectionError(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                }
            }
            else -> {
                val activity = hostActivity() ?: return

                // Lookup table from the names held in owner.documents to detector document types;
                // each key is spelled like its enum constant.
                val documentTypes = mutableMapOf<String, Document>()
                documentTypes["RG_FRONT"] = Document.RG_FRONT
                documentTypes["RG_BACK"] = Document.RG_BACK
                documentTypes["RG_FULL"] = Document.RG_FULL
                documentTypes["CNH_FRONT"] = Document.CNH_FRONT
                documentTypes["CNH_BACK"] = Document.CNH_BACK
                documentTypes["CNH_FULL"] = Document.CNH_FULL
                documentTypes["CRLV"] = Document.CRLV
                documentTypes["PASSPORT"] = Document.PASSPORT
                documentTypes["CTPS_FRONT"] = Document.CTPS_FRONT
                documentTypes["CTPS_BACK"] = Document.CTPS_BACK
                documentTypes["RNE_FRONT"] = Document.RNE_FRONT
                documentTypes["RNE_BACK"] = Document.RNE_BACK
                documentTypes["ANY"] = Document.ANY

                // Names without an entry in the table are dropped, so ["RG_FRONT", "XYZ",
                // "CNH_BACK"] yields two steps. An empty documents list yields an empty step
                // array.
                val steps : Array<DocumentDetectorStep> = owner.documents
                    .mapNotNull { name -> documentTypes[name]?.let { DocumentDetectorStep(it) } }
                    .toTypedArray()

                // Four capture stages: two AUTOMATIC, then two MANUAL. The numeric argument falls
                // from 800000 to 600000 to 400000 and finally null, and only the first stage
                // passes true.
                val stages = arrayOf<CaptureStage>(
                    CaptureStage(a_2.AUTOMATIC, 800_000L, true),
                    CaptureStage(a_2.AUTOMATIC, 600_000L, false),
                    CaptureStage(a_2.MANUAL, 400_000L, false),
                    CaptureStage(a_2.MANUAL, null, false)
                )
                // When selfieToken is null the stored detector becomes null, yet the intent below
                // is still launched with that null extra.
                activity.documentDetector = activity.selfieToken?.let { token: String ->
                    val detectorBuilder = DocumentDetector.Builder(token).apply {
                        f = steps
                        g = stages
                        r = true
                    }.setStage(CafStage.PROD).apply {
                        o = PreviewSettings(true)
                    }
                    // Only the fragment's automatic flag adds the extra g_2 settings; otherwise
                    // the builder is used exactly as configured above.
                    if (owner.automatic) {
                        DocumentDetector(detectorBuilder.apply {
                            q = g_2().apply {
                                a = true
                                // Activity-supplied detectorOptions take precedence, and without
                                // them a fixed five-entry default array is used.
                                b = if (activity.detectorOptions != null) activity.detectorOptions!! else
                                    arrayOf(d_2.e, d_2.c, d_2.d, d_2.b, d_2.f)
                                c = 10_000
                                d = StringObfuscationHelper.decode(-202987935937758L, StringObfuscationHelper.table)
                            }
                        })
                    } else {
                        DocumentDetector(detectorBuilder)
                    }
                }

                // The result is delivered back to the activity's onActivityResult, tagged with
                // documentRequestCode.
                val intent = Intent(activity, DocumentDetectorActivity::class.java)
                intent.putExtra(DocumentDetector.O, activity.documentDetector)
                activity.startActivityForResult(intent, activity.documentRequestCode)
            }
        }
    }
}
