/*
 * Handles the report screen's buttons. The back kind closes the screen. Any other kind gathers the
 * report's fields from the intent, the stored user, two text fields and the selected items into
 * one map, and passes it, wrapped in a ProblemRequest, to the screen's problem presenter.
 */
package problemflow

import android.view.View
import android.widget.TextView
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import problemapi.ProblemRequest

/** The report screen's buttons: kind 0 (back) closes it; kind 1 (advance) sends the report (ws37). */
class ReportClickListener(val activity: ReportProblemsActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 stops here; every other kind sends the report.
        if (kind == 0) return activity.finish()
        val intent = activity.intent
        // Throws if the screen has no TextView with that id.
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
        // A missing token, project id or ticket becomes an empty string. Items join the selected
        // ids with commas, so ids 3 and 7 give "3,7".
        val body = mapOf(
            "token" to (activity.preferenceHelper.getUser()?.token ?: ""),
            "type" to intent.getParcelableExtra<Problem>("problem")?.type.toString(),
            "projectId" to (intent.getStringExtra("projectId") ?: ""),
            "ticketId" to (intent.getParcelableExtra<Ticket>("ticket")?.id?.toString() ?: ""),
            "title" to text(2131363107),
            "description" to text(2131363109),
            "items" to activity.selectedItems.joinToString(",") { it.id.toString() },
        )
        activity.presenterProblems.insertProblem(ProblemRequest(body))
    }
}
