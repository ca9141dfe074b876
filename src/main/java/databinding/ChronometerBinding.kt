package databinding

import android.widget.Chronometer

/** A card's chronometer. */
class ChronometerBinding(@JvmField val chronometer: Chronometer)
