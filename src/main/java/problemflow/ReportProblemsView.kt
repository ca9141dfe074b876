/*
 * Lets the report screen implement ProblemView under its own method names. Each ProblemView call
 * forwards unchanged to its renamed counterpart, so an implementer writes only the four abstract
 * methods.
 */
package problemflow

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import problem.ProblemView

/** The report screen's callbacks under its own names; MainPresenter's ProblemView calls reach them. */
interface ReportProblemsView : ProblemView {
    fun setLoading(any: Boolean)
    fun onStationInsertResponse(any: StationInsertProblemResponse)
    fun onProblemsResponse(any: ProblemsResponse)
    fun onError(any: ErrorMessage)

    /**
     * These defaults do the forwarding; for example, showError(e) simply calls onError(e).
     */
    override fun showLoading(show: Boolean) = setLoading(show)
    override fun showInsertedProblem(response: StationInsertProblemResponse) = onStationInsertResponse(response)
    override fun showProblems(response: ProblemsResponse) = onProblemsResponse(response)
    override fun showError(error: ErrorMessage) = onError(error)
}
