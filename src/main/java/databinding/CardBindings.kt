/*
 * Builds the map's vehicle card bindings in code instead of inflating XML, each binding holding
 * just the views the adapter reads. Shared helpers wrap views in a padded vertical column inside a
 * ConstraintLayout. Each companion inflate function returns the root together with the inner
 * views, so callers reach the same objects that were added. None of the shown inflate functions
 * uses its parent argument, so nothing is attached and the caller attaches the root.
 */
package databinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R
import com.google.android.material.card.MaterialCardView

// The map's vehicle cards (CardsPagerAdapter), their views made in code: just the views the adapter binds.

private fun column(context: Context, vararg views: View) = LinearLayout(context).apply {
    // Children are stacked top to bottom in the order given, inside 16 px of padding on every
    // side.
    orientation = LinearLayout.VERTICAL
    setPadding(16, 16, 16, 16)
    views.forEach { addView(it) }
}

/**
 * The ConstraintLayout holds only the column, with no constraints set, so the column sits at its
 * top-left corner.
 */
private fun card(context: Context, vararg views: View) = ConstraintLayout(context).apply { addView(column(context, *views)) }

/**
 * A res of 0 means no text; any other value is set as a string resource.
 */
private fun text(context: Context, res: Int = 0) = TextView(context).apply { if (res != 0) setText(res) }

/** The finish and activate/deactivate toggle card. */
class ActionCardBinding(override val root: View, @JvmField val finishButton: Button, @JvmField val toggleButton: Button) : X0.a_2 {
    companion object {
        /**
         * The parent argument is not used, and neither button gets any text here.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActionCardBinding {
            val c = inflater.context
            val finish = Button(c)
            val toggle = Button(c)
            // Finish is placed above toggle in the card.
            return ActionCardBinding(card(c, finish, toggle), finish, toggle)
        }
    }
}

/** A bike card's front face while in use: its chronometer, flip button, actions and name. */
class ActiveBikeBinding(
    override val root: ConstraintLayout,
    @JvmField val chronometer: Chronometer,
    @JvmField val flipButton: ImageView,
    @JvmField val startActionText: TextView,
    @JvmField val nameText: TextView,
    @JvmField val endActionText: TextView
) : X0.a_2

/**
 * back and front are stored as given; this class neither builds nor flips them.
 */
class ActiveBikeCardBinding(override val root: LinearLayout, @JvmField val back: CardFaceBinding, @JvmField val front: ActiveBikeBinding) : X0.a_2

/** The front of an active car's card: its action (activate, deactivate, renew, regularize). */
class ActiveCarFrontBinding(override val root: View, @JvmField val actionButton: Button) : X0.a_2

/** A vehicle in use without actions: its name and icon. */
class ActiveVehicleBinding(override val root: View, @JvmField val vehicleName: View, @JvmField val cardLayout: View, @JvmField val imgBtCardVehicle: View) : X0.a_2 {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActiveVehicleBinding {
            val c = inflater.context
            // The icon is added before the name, so it sits above it in the column.
            val name = text(c)
            val icon = ImageView(c)
            val layout = card(c, icon, name)
            // The same card layout is passed as both root and cardLayout, so the two fields refer
            // to one view.
            return ActiveVehicleBinding(layout, name, layout, icon)
        }
    }
}

/** A card and its content: a ticket's image, the active car's front or the finish/renew actions. */
class CardBinding(override val root: ConstraintLayout, @JvmField val content: Any, @JvmField val title: TextView?, @JvmField val description: TextView?) : X0.a_2 {
    /**
     * Because content is typed Any, it can hold an image, an ActiveCarFrontBinding or a
     * UsageActionsBinding, and readers must check its type.
     */
    constructor(root: ConstraintLayout, image: AppCompatImageView, title: TextView, description: TextView) : this(root, image as Any, title, description)

    companion object {
        private fun front(inflater: LayoutInflater): CardBinding {
            val c = inflater.context
            val button = Button(c)
            val root = card(c, text(c, R.string.card_vehicle), button)
            // The outer CardBinding and the inner ActiveCarFrontBinding share one root; title and
            // description stay null.
            return CardBinding(root, ActiveCarFrontBinding(root, button), null, null)
        }

        // Active-car and irregular cards get identical views, so only the call site tells them
        // apart.
        fun inflateActiveCar(inflater: LayoutInflater, parent: ViewGroup?) = front(inflater)

        fun inflateIrregular(inflater: LayoutInflater, parent: ViewGroup?) = front(inflater)

        fun inflateFinishRenew(inflater: LayoutInflater, parent: ViewGroup?): CardBinding {
            val c = inflater.context
            val usage = text(c)
            val finish = Button(c)
            val renew = Button(c)
            // Usage text, then finish, then renew are stacked in one card, and the inner
            // UsageActionsBinding shares its root.
            val root = card(c, usage, finish, renew)
            return CardBinding(root, UsageActionsBinding(root, usage, finish, renew), null, null)
        }
    }
}

/** One face of a flipping card (its root is shown or hidden). */
class CardFaceBinding(override val root: ConstraintLayout, @JvmField val kind: Int) : X0.a_2 {
    /**
     * Every secondary constructor drops its view arguments and keeps only root and kind.
     */
    constructor(root: ConstraintLayout, description: TextView, title: TextView, action: TextView, kind: Int) : this(root, kind)
    constructor(root: ConstraintLayout, button: ImageView, kind: Int) : this(root, kind)
    constructor(root: ConstraintLayout, button: ImageView, start: TextView, end: TextView, kind: Int) : this(root, kind)
}

/**
 * Holds the three views of the finish/renew card, sharing the outer card's root.
 */
class UsageActionsBinding(override val root: View, @JvmField val usageText: TextView, @JvmField val finishButton: Button, @JvmField val renewButton: Button) : X0.a_2

/** An owned vehicle's card; the selectable one parks it. */
class VehicleCardBinding(override val root: View, @JvmField val cardView: MaterialCardView, @JvmField val detailsView: TextView) : X0.a_2 {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): VehicleCardBinding {
            val c = inflater.context
            val details = text(c, R.string.card_vehicle_details)
            val cardView = MaterialCardView(c).apply { addView(column(c, text(c, R.string.card_vehicle), details)) }
            // The MaterialCardView is both root and cardView; details is the second line, under
            // the vehicle title.
            return VehicleCardBinding(cardView, cardView, details)
        }

        /**
         * The same card made clickable; no click listener is set here.
         */
        fun inflateSelectable(inflater: LayoutInflater, parent: ViewGroup?) = inflate(inflater, parent).apply { cardView.isClickable = true }
    }
}
