package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User

class UserResponse {
    var data: Data? = null

    /** The user; a payment's answer (ws43) also carries its refusal (error) or its pix charge. */
    class Data {
        var user: User? = null
        var error: ErrorMessage? = null
        var pix: PixResponse? = null
    }
}
