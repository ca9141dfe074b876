package bindings

import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout layout_document_photo (the document photo sheet). */
class ActiveVehicleBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btPhoto: Button,
    @JvmField val exit: ImageButton,
    @JvmField val ivDocument: ImageView
)
