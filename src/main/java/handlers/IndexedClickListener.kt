package handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity

/**
 * A click chosen by kind; 23 is the chat's send button: the typed message joins the conversation on [list] and the
 * input clears; an empty input sends nothing. The conversation stays on the device (no request carries it).
 */
class IndexedClickListener(val kind: Int, val activity: ChatBotActivity, val list: RecyclerView) : View.OnClickListener {
    override fun onClick(view: View) {
        val input = activity.binding.messageInput
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        activity.messages.add(Chat(text, fromUser = true))
        list.adapter?.notifyItemInserted(activity.messages.size - 1)
        list.scrollToPosition(activity.messages.size - 1)
        input.setText("")
    }
}
