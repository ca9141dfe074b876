package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

/** The report's protocol message (rootResponse.message, shown by ReportProblemsActivity) and the user's report count. */
class StationInsertProblemResponse {
    var rootResponse: RootResponse? = null
    var data: Data? = null

    class RootResponse {
        @SerializedName("message") var errorMessage: ErrorMessage? = null
    }

    class Data {
        var id: Int? = null
        var total: Int? = null
    }
}
