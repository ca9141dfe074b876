package popups

import androidx.fragment.app.DialogFragment

/** The pop-up an inbox message of type POPUP opens. */
class PopupFragment : DialogFragment()
