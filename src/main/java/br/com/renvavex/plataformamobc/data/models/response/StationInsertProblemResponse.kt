package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The report's protocol message (rootResponse.errorMessage, shown by ReportProblemsActivity) and the user's report count. */
class StationInsertProblemResponse {
    var rootResponse: RootResponse? = null
    var data: Data? = null

    class RootResponse {
        var errorMessage: ErrorMessage? = null
    }

    class Data {
        var id: Int? = null
        var total: Int? = null
    }
}
