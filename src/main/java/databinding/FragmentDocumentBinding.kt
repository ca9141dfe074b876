package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/**
 * A view binding serving several layouts by kind: kind 1 is the chat screen's (activity_chat_bot),
 * kind 6 is fragment_document, as DocumentFragment builds it.
 */
class FragmentDocumentBinding(
    @JvmField val root: ConstraintLayout,
    private val first: View,
    private val second: View,
    private val third: View,
    private val fourth: View,
    @JvmField val kind: Int,
) {
    val actionButton get() = first as MaterialButton
    val recycler get() = second as RecyclerView
    val description get() = third as TextView
    val footer get() = fourth as TextView

    val sendButton get() = first
    val messageInput get() = second as AppCompatEditText
    val closeButton get() = third
    val rvChat get() = fourth
}
