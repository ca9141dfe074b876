/*
 * Builds the ViewPager pages for a mixed list of bike stations, tickets and vehicles, choosing a
 * card layout for each item from build-flavor checks, the item's type and its usage state.
 * instantiateItem inflates the chosen card, wires click listeners that receive the shared
 * fragment, callback and preference helper, attaches the root view to the pager container and
 * returns that same view as the page key. destroyItem and isViewFromObject depend on that key
 * being the view itself. Which face a card shows and each active bike's countdown outlive page
 * rebuilds in CardStateStore, keyed by vehicle name. setItems replaces the list, and because
 * getItemPosition always answers POSITION_NONE, every page is rebuilt after each change.
 */
package ui.adapter

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import br.com.renvavex.plataformamobc.R
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import callback.ButtonCallback
import app.parcel.ActionClickListener
import app.parcel.AvulsoClickListener
import app.parcel.BikeCardListener
import app.parcel.BikeFrontListener
import app.parcel.BikeStationArgs
import app.parcel.ImageCardArgs
import app.parcel.NoOpClickListener
import app.parcel.OnCardClickListener
import app.parcel.StationClickListener
import app.parcel.TicketActionListener
import app.parcel.TicketCardArgs
import app.parcel.VehicleActionListener
import app.parcel.VehicleCardArgs
import com.google.android.material.card.MaterialCardView
import databinding.ActionCardBinding
import databinding.ActiveBikeBinding
import databinding.ActiveBikeCardBinding
import databinding.ActiveCarFrontBinding
import databinding.ActiveVehicleBinding
import holders.BikeStationBinding
import databinding.CardBinding
import databinding.CardFaceBinding
import databinding.LimitBikeBinding
import databinding.UsageActionsBinding
import databinding.VehicleCardBinding
import app.util2.BikeMapUtils
import app.ui.helpers.AppHelpers
import helpers.CardStateStore
import helpers.CountdownHelper
import app.ui.helpers.CountdownState
import icons.VehicleIconMapper
import kotlin.jvm.internal.Ref
import listeners.IndexedClickListener
import app.map.fragment.MapsFragment
import preferences.AppPreferenceHelper
import enums.ActivationState
import app.util.MiscUtils

/**
 * The pager reads items by position, so the list order is the page order.
 */
class CardsPagerAdapter : PagerAdapter() {

    /**
     * Holds stations, tickets and vehicles side by side, so every reader checks the runtime type
     * before using an element; the reference never changes, only its contents.
     */
    val items: ArrayList<Any> = ArrayList()
    /**
     * This field and the three below are lateinit and are read in instantiateItem, so they must
     * all be assigned before the pager first asks for a page, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    lateinit var mapsFragment: MapsFragment
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var buttonCallback: ButtonCallback

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Chooses one of three families of cards: station or image cards for the listed flavors, full
     * vehicle cards for other items, and ticket or bike cards for tickets and vehicles of type
     * "B". Each branch only builds a view and stores it in rootView, and the shared tail below
     * attaches it.
     */
    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val item = items[position]
        var rootView: View? = null

        // Any one of these flavor checks sends every item to the station or image card path,
        // whatever its type.
        if (
            MiscUtils.isFlavorHarbor()
            || MiscUtils.isFlavorImageCards()
            || MiscUtils.isFlavorHighland()
            || MiscUtils.isFlavorCoast()
            || MiscUtils.isFlavorValley()
            || MiscUtils.isFlavorRiverside()
            || MiscUtils.isFlavorLagoon()
            || MiscUtils.isFlavorCampus()
        ) {
            // For the image-card flavor, ImageCardArgs builds the whole view itself; this method
            // only attaches the result.
            if (MiscUtils.isFlavorImageCards()) {
                rootView = ImageCardArgs(
                    inflater = inflater,
                    item = item,
                    viewGroup = viewGroup,
                    buttonCallback = buttonCallback,
                    mapsFragment = mapsFragment,
                    appPreferenceHelper = appPreferenceHelper
                ).createView()
            } else {
                // The args object carries the inflater, item and shared dependencies into the
                // station click listeners, which get the binding through args.binding once it has
                // been set below.
                val args = BikeStationArgs(
                    inflater = inflater,
                    item = item,
                    viewGroup = viewGroup,
                    buttonCallback = buttonCallback,
                    mapsFragment = mapsFragment,
                    appPreferenceHelper = appPreferenceHelper
                )
                appPreferenceHelper.getScreenLanguages()
                val context = inflater.context
                // The layout is inflated for every item type, so an item that is not a BikeStation
                // still gets this station layout, only without data or listeners.
                args.binding = BikeStationBinding.inflate(inflater, viewGroup)
                // The primary and secondary buttons share one listener class and differ only by
                // the index passed in, 0 or 1.
                if (item is BikeStation) {
                    AppHelpers.bindStationItem(context, args.binding!!, item)
                    args.binding!!.primaryButton.setOnClickListener(StationClickListener(args, 0))
                    args.binding!!.secondaryButton.setOnClickListener(StationClickListener(args, 1))
                    // The action button uses a separate listener that gets the index 25 together
                    // with the station itself.
                    args.binding!!.actionButton.setOnClickListener(IndexedClickListener(25, args, item))
                    // Always true in this build, so the extra button stays hidden
                    if ("lagoon" == "lagoon") {
                        args.binding!!.extraButton.visibility = View.GONE
                    } else {
                        args.binding!!.extraButton.setOnClickListener(StationClickListener(args, 2))
                    }
                }
                // The station card's root layout is what gets attached to the pager and returned
                // as the page key.
                rootView = args.binding!!.rootLayout
            }
        } else { // Vehicle and ticket cards
            // Tickets and vehicles of type "B" skip this branch and go to the ticket and bike
            // branch; every other item is taken to be a Vehicle by the cast below.
            if (item !is Ticket && !(item is Vehicle && item.type == "B")) {
                val vehicle = item as Vehicle
                val isMine = vehicle.isMine

                // Shared by every vehicle-card listener below; each OnCardClickListener receives
                // these args together with an index that tells which button created it.
                val args = VehicleCardArgs(
                    inflater = inflater,
                    vehicle = vehicle,
                    viewGroup = viewGroup,
                    buttonCallback = buttonCallback,
                    mapsFragment = mapsFragment,
                    appPreferenceHelper = appPreferenceHelper
                    )

                // Captions come from the stored screen-language list and are matched by key, and
                // when no entry matches, the code falls back to the string resources.
                val screenLanguages: List<ScreenLanguages>? =
                    appPreferenceHelper.getScreenLanguages()

                val user: User? = appPreferenceHelper.getUser()

                args.context = inflater.context

                // This stays null when no branch below assigns it, for example a vehicle with
                // actions whose usage status is neither 0 nor 5, and that null leads to the super
                // call at the end.
                var binding: X0.a_2? = null

                // Any exception while choosing or filling a card, including a failed non-null
                // assertion on usage flags, drops to the catch block, which shows a plain card
                // with its details hidden.
                try {

                    // For the user's own vehicles, the choice between the three cards depends
                    // first on the stored user and then on the vehicle's isNew flag.
                    if (isMine) {
                        // Users whose userType is 2 see their own vehicles, but the card is both
                        // not clickable and disabled.
                        if (user != null && user.userType == 2) {
                            // The card is shown but cannot be used
                            val cardBinding = VehicleCardBinding.inflate(inflater, viewGroup)
                            binding = cardBinding
                            cardBinding.cardView.isClickable = false
                            cardBinding.cardView.isEnabled = false
                        } else if (!vehicle.isNew) {
                            // An owned vehicle that is not new gets the selectable layout, and a
                            // click on it is reported with index 0.
                            val cardBinding =
                                VehicleCardBinding.inflateSelectable(
                                    inflater,
                                    viewGroup
                                )

                            binding = cardBinding
                            cardBinding.cardView.setOnClickListener(
                                OnCardClickListener(args, 0)
                            )
                        } else {
                            // New owned vehicles get the plain layout, with a listener that
                            // absorbs clicks.
                            val cardBinding =
                                VehicleCardBinding.inflate(inflater, viewGroup)

                            binding = cardBinding
                            cardBinding.cardView.setOnClickListener(NoOpClickListener())
                        }
                    } else if (vehicle.usage != null && vehicle.usage!!.hasActions) {
                        // Both captions may be null, either because no language list is stored or
                        // because no key matches, and each text below then comes from a string
                        // resource.
                        val finishCaption = screenLanguages?.firstOrNull {
                            it.key == "CARD_FINISH"
                        }
                        val renewCaption = screenLanguages?.firstOrNull {
                            it.key == "CARD_RENEW"
                        }
                        val usage = vehicle.usage
                        val context = args.context

                        // Status 0 builds one of three action cards, status 5 builds the irregular
                        // card, and any other status leaves binding null.
                        if (usage != null && usage.status == 0) {
                            // The finish and renew card is used when any one of these four options
                            // is on, and one of the two cards below is used only when all four are
                            // off.
                            if (!MiscUtils.hasFinishRenewCard()
                                && !MiscUtils.hasFinishRenewButtons()
                                && !MiscUtils.usesIrregularityCard()
                                && !MiscUtils.usesUsageSummaryCard()
                            ) {
                                // On the toggle card, finish reports index 3. The toggle reports 4
                                // when usage is not active and 5 when it is active, and it shows
                                // the same caption in both states.
                                if (MiscUtils.showsActivationToggleCard()) {
                                    val actionBinding = ActionCardBinding.inflate(inflater, viewGroup)
                                    binding = actionBinding
                                    val finishButton = actionBinding.finishButton
                                    finishButton.text = finishCaption?.text
                                        ?: finishButton.context.getString(R.string.card_finish)
                                    finishButton.setOnClickListener(OnCardClickListener(args, 3))
                                    // A null isActive throws here, and the catch block replaces
                                    // this card with the plain fallback card.
                                    val isActive = vehicle.usage?.isActive!!
                                    val toggleButton = actionBinding.toggleButton
                                    if (!isActive) {
                                        toggleButton.text = renewCaption?.text
                                            ?: toggleButton.context.getString(R.string.card_renew_toggle)
                                        toggleButton.setOnClickListener(OnCardClickListener(args, 4))
                                    } else {
                                        toggleButton.text = renewCaption?.text
                                            ?: toggleButton.context.getString(R.string.card_renew_toggle)
                                        toggleButton.setOnClickListener(OnCardClickListener(args, 5))
                                    }
                                } else {
                                    // The content of the active-car card is cast to
                                    // ActiveCarFrontBinding, so the layout must supply that front.
                                    val cardBinding = CardBinding.inflateActiveCar(inflater, viewGroup)
                                    binding = cardBinding
                                    val front = cardBinding.content as ActiveCarFrontBinding
                                    // The state goes into a Ref.ObjectRef, so the listener gets a
                                    // mutable holder instead of a fixed value.
                                    val state = Ref.ObjectRef<ActivationState>()
                                    state.element = ActivationState.ATIVAR
                                    // If activated, the button shows the finish text and the state
                                    // is DESATIVAR; otherwise it shows the activate text and the
                                    // state is RENOVAR, or ATIVAR when isActivateInsteadOfRenew is
                                    // set.
                                    val isActivated = vehicle.usage?.isActivated!!
                                    val text: String
                                    if (isActivated) {
                                        state.element = ActivationState.DESATIVAR
                                        text = context.getString(R.string.card_finish)
                                    } else {
                                        state.element = if (!MiscUtils.isActivateInsteadOfRenew())
                                            ActivationState.RENOVAR
                                        else
                                            ActivationState.ATIVAR
                                        text = context.getString(R.string.card_activate)
                                    }
                                    front.actionButton.text = text
                                    front.actionButton.setOnClickListener(ActionClickListener(args, state, 0))
                                }
                            } else {
                                // The usage description fills the card text; finish reports index
                                // 1 and renew reports index 2.
                                val cardBinding = CardBinding.inflateFinishRenew(inflater, viewGroup)
                                binding = cardBinding
                                val actions = cardBinding.content as UsageActionsBinding
                                actions.usageText.text = vehicle.usage?.description
                                val finishButton = actions.finishButton
                                // The elvis applies to the caption's text, so a matching entry
                                // with a null text still falls back to the string resource.
                                finishButton.text = finishCaption?.text
                                    ?: finishButton.context.getString(R.string.card_finish_usage)
                                finishButton.setOnClickListener(OnCardClickListener(args, 1))
                                val renewButton = actions.renewButton
                                renewButton.text = renewCaption?.text
                                    ?: renewButton.context.getString(R.string.card_renew)
                                renewButton.setOnClickListener(OnCardClickListener(args, 2))
                            }
                        } else if (vehicle.usage?.status == 5) {
                            // Irregular usage shares the active-car front and the
                            // ActionClickListener, but with index 1 and the IRREGULAR state.
                            val state = Ref.ObjectRef<ActivationState>()
                            state.element = ActivationState.IRREGULAR
                            val cardBinding = CardBinding.inflateIrregular(inflater, viewGroup)
                            val front = cardBinding.content as ActiveCarFrontBinding
                            front.actionButton.text = context.getString(R.string.card_irregular)
                            front.actionButton.setOnClickListener(ActionClickListener(args, state, 1))
                            binding = cardBinding
                        }
                    } else if (vehicle.usage != null && !vehicle.usage!!.hasActions) {

                        // Usage without actions gets a compact card that shows only the name and
                        // an icon, and a tap reports index 6.
                        val usage = vehicle.usage

                        Log.d("JorneyStatus", "jorneyStatus 2 -> ${usage?.status}")

                        // The icon comes from the vehicle type, and a null type is mapped as the
                        // empty string.
                        val activeBinding =
                            ActiveVehicleBinding.inflate(inflater, viewGroup)
                        binding = activeBinding
                        with(activeBinding) {
                            (vehicleName as TextView).text = vehicle.name
                            (cardLayout as ConstraintLayout).setOnClickListener(OnCardClickListener(args, 6))

                            (imgBtCardVehicle as ImageView).setImageResource(VehicleIconMapper.iconFor(vehicle.type ?: ""))

                        }
                    } else {

                        // A vehicle that is not owned and has no usage gets the plain card with
                        // its details section hidden.
                        val cardBinding =
                            VehicleCardBinding.inflate(inflater, viewGroup)

                        binding = cardBinding
                        cardBinding.detailsView.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // The same plain card as the no-usage case, so a failure anywhere above still
                    // yields a page and never an empty slot.
                    val cardBinding = VehicleCardBinding.inflate(inflater, viewGroup)
                    binding = cardBinding
                    cardBinding.detailsView.visibility = View.GONE
                }

                // Null when binding was never assigned; the null check after the branches handles
                // that case.
                rootView = binding?.root
            } else {
                // Tickets and bikes
                val args = TicketCardArgs(
                    inflater,
                    item,
                    viewGroup,
                    buttonCallback,
                    mapsFragment,
                    appPreferenceHelper
                )
                val context = inflater.context
                if (item is Ticket) {
                    // Each requireChildView call, even one whose result is unused, fails at once
                    // if the layout lacks that id.
                    val view = LayoutInflater.from(context).inflate(R.layout.card_ticket, viewGroup, false)
                    requireChildView(R.id.ticketCard, view) as MaterialCardView
                    requireChildView(R.id.ticketGuideline, view) as Guideline
                    val ticketImage = requireChildView(R.id.ticketImage, view) as AppCompatImageView
                    val layout = view as ConstraintLayout
                    requireChildView(R.id.ticketLabel, view) as TextView
                    val titleView = requireChildView(R.id.ticketTitle, view) as TextView
                    val descriptionView = requireChildView(R.id.ticketDescription, view) as TextView
                    requireChildView(R.id.cardFooter, view)
                    val ticketBinding = CardBinding(layout, ticketImage, titleView, descriptionView)

                    val ticket = item
                    val screenLanguages = args.screenLanguages
                    // "default" and "avulso" take their title and description from the language
                    // captions and keep the layout text when no caption matches; any other type is
                    // decided by its isActive flag.
                    if (ticket.type == "default") {
                        val caption = screenLanguages?.firstOrNull {
                            it.key == "BIKE_CARD_ASSINATURA"
                        }
                        if (caption != null) {
                            titleView.text = caption.text
                            descriptionView.text = caption.description
                        }
                        titleView.setOnClickListener(TicketActionListener(args, ticket, 0))
                        rootView = layout
                    } else if (ticket.type == "avulso") {
                        val caption = screenLanguages?.firstOrNull {
                            it.key == "BIKE_CARD_AVULSO"
                        }
                        if (caption != null) {
                            descriptionView.text = caption.description
                            titleView.text = caption.text
                        }
                        titleView.setOnClickListener(AvulsoClickListener(args, 0))
                        // Only the single-use ticket swaps in the card_avulso image; content is
                        // cast to AppCompatImageView, matching the ticket image passed to
                        // CardBinding above.
                        val drawable = ContextCompat.getDrawable(context, R.drawable.card_avulso)
                        (ticketBinding.content as AppCompatImageView).setImageDrawable(drawable)
                        rootView = layout
                    } else if (ticket.isActive != true) {
                        // An isActive that is null or false both lead here: a separate layout
                        // shows the ticket's own title and description, and its action reports
                        // index 1.
                        val detailView = LayoutInflater.from(context).inflate(R.layout.card_ticket_inactive, viewGroup, false)
                        requireChildView(R.id.inactiveCard, detailView) as MaterialCardView
                        requireChildView(R.id.inactiveGuideline, detailView) as Guideline
                        requireChildView(R.id.inactiveImage, detailView) as AppCompatImageView
                        val detailLayout = detailView as ConstraintLayout
                        val detailDescription = requireChildView(R.id.inactiveDescription, detailView) as TextView
                        val detailTitle = requireChildView(R.id.inactiveTitle, detailView) as TextView
                        val detailAction = requireChildView(R.id.inactiveAction, detailView) as TextView
                        requireChildView(R.id.cardFooter, detailView)
                        CardFaceBinding(detailLayout, detailDescription, detailTitle, detailAction, 6)
                        detailAction.setOnClickListener(TicketActionListener(args, ticket, 1))
                        detailTitle.text = ticket.title
                        detailDescription.text = ticket.description
                        rootView = detailLayout
                    } else {
                        // An active ticket of any other type shows the ticket layout as inflated,
                        // with no captions or listeners.
                        rootView = layout
                    }
                } else {
                    // Only vehicles of type "B" reach this branch, because of the check at the top
                    // of the vehicle branch.
                    val vehicle = item as Vehicle
                    val vehicleName = vehicle.name
                    // Remembers which side of the card was shown last time
                    val flipState = CardStateStore.flipStates[vehicleName]
                    val status = vehicle.usage?.status
                    // Usage status 3 gets the active card with a chronometer, and any other
                    // status, or no usage at all, gets the limit card.
                    if (status == null || status != 3) {
                        // The limit card holds both faces in one LinearLayout, and only their
                        // visibility decides which one the user sees.
                        val view = LayoutInflater.from(context).inflate(R.layout.card_bike_limit, viewGroup, false)
                        val back = requireChildView(R.id.limitBack, view)
                        requireChildView(R.id.cardTicket, back) as MaterialCardView
                        val backButton = requireChildView(R.id.limitBackButton, back) as ImageView
                        val backLayout = back as ConstraintLayout
                        requireChildView(R.id.limitBackTitle, back) as TextView
                        requireChildView(R.id.limitBackText, back) as TextView
                        val backBinding = CardFaceBinding(backLayout, backButton, 5)
                        val front = requireChildView(R.id.limitFront, view)
                        requireChildView(R.id.limitFrontCard, front) as MaterialCardView
                        requireChildView(R.id.limitFrontImage, front) as ImageView
                        val flipButton = requireChildView(R.id.limitFlip, front) as ImageView
                        requireChildView(R.id.progressBar, front) as ProgressBar
                        val frontLayout = front as ConstraintLayout
                        requireChildView(R.id.limitFrontContent, front) as ConstraintLayout
                        val startActionText = requireChildView(R.id.limitStart, front) as TextView
                        requireChildView(R.id.limitTitle, front) as TextView
                        requireChildView(R.id.limitText, front) as TextView
                        val endActionText = requireChildView(R.id.limitEnd, front) as TextView
                        requireChildView(R.id.cardFooter, front)
                        requireChildView(R.id.cardFooterEnd, front)
                        val frontBinding = CardFaceBinding(frontLayout, flipButton, startActionText, endActionText, 4)
                        val cardRoot = view as LinearLayout
                        LimitBikeBinding(cardRoot, backBinding, frontBinding, 0)
                        // The side saved in CardStateStore is restored on every rebuild, so a
                        // flipped card stays flipped after notifyDataSetChanged recreates the
                        // page.
                        if (flipState != null && flipState.isFlipped) {
                            frontLayout.visibility = View.GONE
                            backLayout.visibility = View.VISIBLE
                        } else {
                            frontLayout.visibility = View.VISIBLE
                            backLayout.visibility = View.GONE
                        }
                        // The same listener class turns the card both ways: the flip button passes
                        // back then front, and the back button passes them reversed with an extra
                        // 0.
                        flipButton.setOnClickListener(BikeCardListener(args, backBinding, frontBinding, vehicleName))
                        startActionText.setOnClickListener(VehicleActionListener(args, vehicle, 3))
                        endActionText.setOnClickListener(VehicleActionListener(args, vehicle, 0))
                        backButton.setOnClickListener(BikeCardListener(args, frontBinding, backBinding, vehicleName, 0))
                        rootView = cardRoot
                    } else {
                        // The active layout adds a chronometer and the bike's name, and its start
                        // and end actions report indices 1 and 2.
                        val view = LayoutInflater.from(context).inflate(R.layout.card_bike_active, viewGroup, false)
                        val back = requireChildView(R.id.activeBack, view)
                        requireChildView(R.id.activeBackCard, back) as MaterialCardView
                        val backButton = requireChildView(R.id.activeBackButton, back) as ImageView
                        requireChildView(R.id.activeBackContent, back) as ConstraintLayout
                        requireChildView(R.id.activeBackTitle, back) as TextView
                        requireChildView(R.id.activeBackText, back) as TextView
                        requireChildView(R.id.activeBackTime, back) as TextView
                        val backLayout = back as ConstraintLayout
                        val backBinding = CardFaceBinding(backLayout, backButton, 1)
                        val front = requireChildView(R.id.activeFront, view)
                        val chronometer = requireChildView(R.id.chronometer, front) as Chronometer
                        requireChildView(R.id.activeFrontCard, front) as MaterialCardView
                        requireChildView(R.id.activeFrontImage, front) as ImageView
                        val flipButton = requireChildView(R.id.activeFlip, front) as ImageView
                        requireChildView(R.id.activeFrontContent, front) as ConstraintLayout
                        val startActionText = requireChildView(R.id.activeStart, front) as TextView
                        requireChildView(R.id.activeTitle, front) as TextView
                        val nameText = requireChildView(R.id.activeName, front) as TextView
                        val endActionText = requireChildView(R.id.activeEnd, front) as TextView
                        requireChildView(R.id.cardFooter, front)
                        requireChildView(R.id.cardFooterEnd, front)
                        val frontLayout = front as ConstraintLayout
                        val frontBinding = ActiveBikeBinding(
                            frontLayout,
                            chronometer,
                            flipButton,
                            startActionText,
                            nameText,
                            endActionText
                        )
                        val cardRoot = view as LinearLayout
                        val cardBinding = ActiveBikeCardBinding(cardRoot, backBinding, frontBinding)

                        // Reuses a running countdown for this bike, otherwise registers a new one
                        val countdowns = CardStateStore.countdowns
                        // Countdowns are keyed by name, with a null name stored under the empty
                        // string, so all unnamed bikes share a single entry.
                        val countdown = countdowns[vehicleName ?: ""]
                        val elapsed: Long = vehicle.usage?.elapsedSeconds!!
                        // A running countdown is kept and only resynced to the usage's elapsed
                        // seconds, so 90 seconds gives millis = 90000.
                        if (countdown != null && countdown.isRunning) {
                            countdown.millis = 1000 * elapsed
                            if (countdown.timer != null) {
                                CountdownHelper.start(cardBinding, countdown)
                            }
                        } else {
                            // Otherwise a fresh state starts from the same elapsed value,
                            // replacing any stopped entry under that key.
                            val newCountdown = CountdownState(elapsed, elapsed * 1000, vehicleName ?: "")
                            countdowns[vehicleName ?: ""] = newCountdown
                            // Timing starts only when the stored state already has a timer.
                            val stored = countdowns[vehicleName ?: ""]
                            if (stored != null && stored.timer != null) {
                                CountdownHelper.start(cardBinding, newCountdown)
                            }
                        }

                        // Same face restore as the limit card, but with the flip button hidden on
                        // this card, the stored flip state alone decides whether the back appears.
                        if (flipState != null && flipState.isFlipped) {
                            frontLayout.visibility = View.GONE
                            backLayout.visibility = View.VISIBLE
                        } else {
                            frontLayout.visibility = View.VISIBLE
                            backLayout.visibility = View.GONE
                        }
                        flipButton.visibility = View.GONE
                        flipButton.setOnClickListener(BikeFrontListener(args, backBinding, frontBinding, vehicleName))
                        backButton.setOnClickListener(BikeFrontListener(args, frontBinding, backBinding, vehicleName))
                        nameText.text = vehicle.name
                        startActionText.setOnClickListener(VehicleActionListener(args, vehicle, 1))
                        endActionText.setOnClickListener(VehicleActionListener(args, vehicle, 2))
                        rootView = cardRoot
                    }
                }
            }
        }

        // The base PagerAdapter implementation throws UnsupportedOperationException, so an item
        // for which no branch built a view ends here with that exception.
        if (rootView == null) {
            return super.instantiateItem(viewGroup, position)
        }

        // The page view is attached here, and destroyItem removes it again.
        viewGroup.addView(rootView)
        return rootView
    }

    // Finds a required child view, failing the same way a generated view binding does when it is missing
    private fun requireChildView(id: Int, parent: View): View {
        // Searches the parent's view tree for the id, and the error message names the missing id's
        // resource name.
        return BikeMapUtils.findChildViewById(id, parent)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Objects returned by instantiateItem for built pages are their root views, so this cast holds for
        // those.
        collection.removeView(view as View)
    }

    /**
     * Because the page key is the view itself, this check only works while instantiateItem keeps
     * returning rootView.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity, not equality: a page matches only the exact root view that instantiateItem returned.
        return view === `object`
    }


    /**
     * POSITION_NONE tells ViewPager that every existing page is stale, so each
     * notifyDataSetChanged destroys and recreates all pages and their cards rebuild from current
     * data.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Tickets are titled by their type string, for example "avulso", and every other item is read
     * as a Vehicle and titled by its name, which may be null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        var name: String? = null
        var isTicket: Boolean =false
        // Elements are non-null Any, so this let always runs; the type check alone picks the
        // branch.
        items.get(position)?.let { it ->
            isTicket = it is Ticket
        }
        if (isTicket) {
            items.get(position)?.let { it ->
                val item: Ticket = it as Ticket
                name = item.type
            }
        } else {
            items.get(position)?.let { it ->
                val item: Vehicle = it as Vehicle
                name = item.name
            }
        }
        return name
    }

    /**
     * Tickets and stations match by id and vehicles by name; the first match is then located with
     * indexOf, which compares with equals.
     */
    fun findItemIndex(item: Any): Int {
        try {
            // Returns 0 when the list is empty or nothing matches; elements of another type are
            // skipped.
            if (items.size > 0) {
                // If item is none of the three types, the Vehicle cast throws, and the catch block
                // leads to the return of 0.
                val found = if (item is Ticket)
                                items.first{ it -> it is Ticket && it.id == item.id }
                            else if( item is BikeStation )
                                items.first{ it -> it is BikeStation && it.id == item.id }
                            else
                                items.first { it -> it is Vehicle && it.name == (item as Vehicle).name }
                return items.indexOf(found)
            }
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * Copies the new elements into the existing list, keeping the items reference that the rest of
     * this class reads.
     */
    fun setItems(newItems: ArrayList<Any>) {
        items.clear()
        items.addAll(newItems)
        // Combined with POSITION_NONE, this makes the pager rebuild every visible page from the
        // new list.
        notifyDataSetChanged()
    }
}
