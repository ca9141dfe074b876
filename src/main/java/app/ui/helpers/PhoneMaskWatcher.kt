package app.ui.helpers

import android.app.Activity
import android.widget.EditText
import events.ViewEventListener
import java.util.concurrent.atomic.AtomicBoolean

/** The phone field's mask, from the chosen country; the activity is the form it re-checks. */
class PhoneMaskWatcher(mask: String, editText: EditText, valid: AtomicBoolean, activity: Activity) :
    MaskWatcher(activity, editText, activity as? ViewEventListener, mask, valid)
