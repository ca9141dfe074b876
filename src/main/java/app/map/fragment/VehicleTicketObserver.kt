/*
 * Observer for the map fragment. Kind 0 treats any change as a signal to refresh vehicles and
 * tickets. Other kinds store the delivered vehicle or ticket and move the view pager to its page.
 */
package app.map.fragment

import androidx.lifecycle.Observer
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * Observes vehicle and ticket updates.
 */
class VehicleTicketObserver(
    private val kind: Int,
    private val fragment: MapsFragment,
) : Observer<Any> {
    override fun onChanged(result: Any) {
        when (kind) {
            0 -> {
                fragment.refreshVehicles()
                fragment.refreshTickets()
            }
            else -> {
                if (result is Vehicle) {
                    fragment.vehicle = result
                } else {
                    // Any result that is not a Vehicle is stored as a Ticket.
                    fragment.ticket = result as Ticket
                }
                try {
                    val index = fragment.pagerAdapter.findItemIndex(result)
                    fragment.binding!!.viewPager.currentItem = index
                    // currentPosition changes only after the pager move succeeds. Failures in the
                    // lookup or the binding access are silently ignored.
                    fragment.currentPosition = index
                } catch (e: Exception) {
                }
            }
        }
    }
}
