package lambdas

import br.com.renvavex.plataformamobc.data.models.Vehicle
import kotlin.jvm.internal.Ref

/** Receives the first open ticket for the placeholder vehicle in [vehicle]; it keeps the ticket. */
class VehicleTicketAction(val vehicle: Ref.ObjectRef<Vehicle>, val kind: Int) : (Any?) -> Unit {
    @JvmField var ticket: Any? = null

    override fun invoke(ticket: Any?) {
        this.ticket = ticket
    }
}
