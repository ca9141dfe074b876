/*
 * Wraps the Ticket returned under data when parking is activated.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket

class ActivateParkingResponse {
    var data: Ticket? = null
}
