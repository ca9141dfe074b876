package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User

class UserResponse {
    var data: Data? = null

    class Data {
        var user: User? = null
    }
}
