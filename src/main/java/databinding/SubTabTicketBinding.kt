/*
 * Binds layout sub_tab_ticket by looking up every view eagerly in property initializers. Those
 * initializers run during construction, in declaration order, so a layout missing any id fails
 * with NullPointerException before the binding exists. Each card class searches only inside its
 * own container. Ids repeated across cards, such as nameText, descriptionText and chronometer,
 * therefore resolve to that card's own view. The companion's inflate is the entry point: it
 * creates the root and hands it to the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

/** View binding of layout sub_tab_ticket: the top bar, the four ticket cards, the history list, the empty text and the progress overlay. */
private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

/**
 * Root-level fields search the whole tree from root and take the first match, so their ids must
 * not be reused inside the cards.
 */
class SubTabTicketBinding(@JvmField val root: FrameLayout) {
    @JvmField val scrollView: ScrollView = root.v(R.id.scrollView)
    @JvmField val layoutEmpty: TextView = root.v(R.id.layoutEmpty)
    @JvmField val btnHome: MaterialButton = root.v(R.id.btnHome)
    @JvmField val recyclerView: RecyclerView = root.v(R.id.recyclerView)
    /**
     * The ticketProgress ConstraintLayout becomes the container of a LayoutLoadingBinding; it is
     * the same view, not a copy.
     */
    @JvmField val progress = LayoutLoadingBinding(root.v<ConstraintLayout>(R.id.ticketProgress))
    @JvmField val topBar = TopBar(root.v(R.id.topBar))
    @JvmField val cardAvailable = CardAvailable(root.v(R.id.cardAvailable))
    @JvmField val cardTrip = CardTrip(root.v(R.id.cardTrip))
    @JvmField val cardReserved = CardReserved(root.v(R.id.cardReserved))
    @JvmField val cardBlocked = CardBlocked(root.v(R.id.cardBlocked))

    class TopBar(c: View) {
        @JvmField val imageButton: ImageButton = c.v(R.id.imageButton)
        @JvmField val titleText: TextView = c.v(R.id.titleText)
        @JvmField val ivTopBackground: ImageView = c.v(R.id.ivTopBackground)
    }

    /**
     * Every lookup here starts at primaryView, the card's own root, not at the screen root.
     */
    class CardAvailable(@JvmField val primaryView: ConstraintLayout) {
        @JvmField val mainLayout: ConstraintLayout = primaryView.v(R.id.availableMain)
        @JvmField val nameText: TextView = primaryView.v(R.id.nameText)
        @JvmField val descriptionText: TextView = primaryView.v(R.id.descriptionText)
        @JvmField val detailText: TextView = primaryView.v(R.id.detailText)
        @JvmField val infoText: TextView = primaryView.v(R.id.infoText)
        @JvmField val secondaryView: SwitchMaterial = primaryView.v(R.id.secondaryView)
        @JvmField val actionButton: MaterialButton = primaryView.v(R.id.home_reserve_button)
        /**
         * Despite its name, this field is a MaterialButton found by home_return_button;
         * CardTrip.actionButton uses the same id inside its own card.
         */
        @JvmField val chronometer: MaterialButton = primaryView.v(R.id.home_return_button)
    }

    /**
     * nameText, descriptionText and bikeText are also looked up in other cards; starting the
     * search at container keeps each result inside this card.
     */
    class CardTrip(@JvmField val container: ConstraintLayout) {
        @JvmField val nameText: TextView = container.v(R.id.nameText)
        @JvmField val descriptionText: TextView = container.v(R.id.descriptionText)
        @JvmField val bikeText: TextView = container.v(R.id.bikeText)
        /**
         * The Chronometer found inside this card is wrapped in ChronometerBinding; CardReserved
         * wraps its own chronometer the same way.
         */
        @JvmField val chronometer = ChronometerBinding(container.v<Chronometer>(R.id.chronometer))
        @JvmField val actionButton: MaterialButton = container.v(R.id.home_return_button)
        @JvmField val extraButton: MaterialButton = container.v(R.id.extraButton)
    }

    class CardReserved(@JvmField val mainLayout: ConstraintLayout) {
        @JvmField val nameText: TextView = mainLayout.v(R.id.nameText)
        @JvmField val descriptionText: TextView = mainLayout.v(R.id.descriptionText)
        @JvmField val infoText: TextView = mainLayout.v(R.id.infoText)
        @JvmField val secondaryView: TextView = mainLayout.v(R.id.secondaryView)
        @JvmField val detailText: TextView = mainLayout.v(R.id.detailText)
        @JvmField val chronometer = ChronometerBinding(mainLayout.v<Chronometer>(R.id.chronometer))
        @JvmField val primaryView: MaterialButton = mainLayout.v(R.id.ticket_info_button)
        @JvmField val actionButton: MaterialButton = mainLayout.v(R.id.cancel_reservation_button)
    }

    class CardBlocked(@JvmField val container: ConstraintLayout) {
        @JvmField val nameText: TextView = container.v(R.id.nameText)
        @JvmField val descriptionText: TextView = container.v(R.id.descriptionText)
        @JvmField val positionText: TextView = container.v(R.id.positionText)
        @JvmField val bikeText: TextView = container.v(R.id.bikeText)
        @JvmField val stationText: TextView = container.v(R.id.stationText)
    }

    /**
     * Inflates with a null parent, so the root's layout_* attributes get no parent params until it
     * is attached. The cast throws ClassCastException if the layout's root is not a FrameLayout.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SubTabTicketBinding(inflater.inflate(R.layout.sub_tab_ticket, null) as FrameLayout)
    }
}
