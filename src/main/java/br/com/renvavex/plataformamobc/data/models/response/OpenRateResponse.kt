package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Rate

class OpenRateResponse {
    var data: ArrayList<Rate>? = null
}
