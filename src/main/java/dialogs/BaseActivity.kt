package dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The purchase confirmation sheet: its slide (TypedAdapter) hides it and confirms on [listener], the screen that opened it. */
open class BaseActivity(context: Context, @JvmField var listener: Any? = null) : BottomSheetDialog(context)
