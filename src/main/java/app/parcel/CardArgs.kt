package app.parcel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.map.fragment.MapsFragment
import app.ui.helpers.AppHelpers
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Vehicle
import callback.ButtonCallback
import holders.BikeStationBinding
import preferences.AppPreferenceHelper

/** What a map card is built from and its buttons reach: the item, the map screen and where screens open. */
open class CardArgs(
    @JvmField val inflater: LayoutInflater,
    @JvmField val item: Any,
    @JvmField val viewGroup: ViewGroup,
    @JvmField val buttonCallback: ButtonCallback,
    @JvmField val mapsFragment: MapsFragment,
    @JvmField val appPreferenceHelper: AppPreferenceHelper
) {
    @JvmField var context: Context = inflater.context
    val screenLanguages get() = appPreferenceHelper.getScreenLanguages()
}

class VehicleCardArgs(
    inflater: LayoutInflater,
    @JvmField val vehicle: Vehicle,
    viewGroup: ViewGroup,
    buttonCallback: ButtonCallback,
    mapsFragment: MapsFragment,
    appPreferenceHelper: AppPreferenceHelper
) : CardArgs(inflater, vehicle, viewGroup, buttonCallback, mapsFragment, appPreferenceHelper)

/** A ticket or bike card's args. */
typealias TicketCardArgs = CardArgs

/** A station card's args (the first commit's StationItem: callback = mapsFragment, data = item). */
class BikeStationArgs(
    inflater: LayoutInflater,
    item: Any,
    viewGroup: ViewGroup,
    buttonCallback: ButtonCallback,
    mapsFragment: MapsFragment,
    appPreferenceHelper: AppPreferenceHelper
) : CardArgs(inflater, item, viewGroup, buttonCallback, mapsFragment, appPreferenceHelper) {
    @JvmField var binding: BikeStationBinding? = null

    /** The image-cards flavor's station card: the station's card without buttons. */
    fun createView(): View {
        val card = BikeStationBinding.inflate(inflater, viewGroup)
        if (item is BikeStation) AppHelpers.bindStationItem(context, card, item)
        return card.rootLayout
    }
}

typealias ImageCardArgs = BikeStationArgs
