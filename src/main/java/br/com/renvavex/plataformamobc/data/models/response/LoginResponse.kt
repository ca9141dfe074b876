package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.User

class LoginResponse {
    var data: Data? = null
    var message: String? = null

    class Data {
        var user: User? = null
        var rates: ArrayList<Rate>? = null
    }
}
