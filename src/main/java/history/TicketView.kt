package history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** What TicketPresenter calls on the ticket screen. */
interface TicketView {
    fun showLoading(show: Boolean)
    fun onTicketsLoaded(response: TicketsResponse)
    fun showError(error: ErrorMessage)
}
