/*
 * Callbacks a problem screen's presenter uses: a loading toggle, an inserted-problem result, the
 * problem list and errors.
 */
package problem

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse

interface ProblemView {
    fun showLoading(show: Boolean)
    fun showInsertedProblem(response: StationInsertProblemResponse)
    fun showProblems(response: ProblemsResponse)
    fun showError(error: ErrorMessage)
}
