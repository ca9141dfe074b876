/*
 * Answer to a credit purchase, carrying a User under data.user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User

class BuyCreditResponse {
    var data: Data? = null

    class Data {
        var user: User? = null
    }
}
