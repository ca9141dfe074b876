package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

/** A merged view binding; kind 1 is the chat screen's (layout activity_chat_bot). */
class FragmentDocumentBinding(
    val root: ConstraintLayout,
    val sendButton: View,
    val messageInput: AppCompatEditText,
    val closeButton: View,
    val rvChat: View,
    val kind: Int,
)
