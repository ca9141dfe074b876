package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Rate

/** One rate (data), or the summary of the user's scores (count, average). */
class RateResponse {
    var data: Rate? = null
    var count: Int? = null
    var average: Double? = null
}
