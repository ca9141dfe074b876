package adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Chat
import listeners.OptionClickListener

/** The conversation: a row per message, the user's own at the right; a tap hands the message to [listener]. */
class ChatAdapter(val messages: ArrayList<Chat>, val context: Context, val listener: OptionClickListener, val kind: Int) :
    RecyclerView.Adapter<ChatAdapter.Holder>() {
    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 16, 32, 16)
        textSize = 16f
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chat = messages[position]
        holder.text.text = chat.message
        holder.text.gravity = if (chat.fromUser) Gravity.END else Gravity.START
        holder.text.setOnClickListener { listener.onOptionSelected(it, chat) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
