/*
 * Runs a chat screen by wiring an ApiPresenter to a ChatBotInteractor and registering this
 * activity as both its interactor and its view. It then inflates the layout, confirms that every
 * required child view exists and wraps the used ones in a FragmentDocumentBinding. The `messages`
 * list is shared by reference with ChatAdapter, which renders it in a bottom-anchored
 * RecyclerView. Send taps go to an IndexedClickListener that holds the RecyclerView, and close
 * taps go to an ActivityClickListener that holds this activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot

import br.com.renvavex.plataformamobc.R
import adapter.ChatAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Chat
import chatbot.ChatBotInteractor
import chatbot.ChatBotView
import config.ClientConfig
import databinding.FragmentDocumentBinding
import app.di.InteractorModule
import handlers.IndexedClickListener
import listeners.ActivityClickListener
import listeners.OptionClickListener
import preferences.AppPreferenceHelper
import app.presenter.ApiPresenter
import session.PaymentSession
import helpers.CommonHelper

class ChatBotActivity : BaseActivity(), ChatBotView, OptionClickListener {

    /**
     * Stays null until onCreate builds the adapter over `messages`.
     */
    var chatAdapter: ChatAdapter? = null
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenter: ApiPresenter
    lateinit var binding: FragmentDocumentBinding
    /**
     * The same list instance is handed to ChatAdapter, so entries added here appear once the
     * adapter is notified.
     */
    val messages = ArrayList<Chat>()

    companion object {
        const val DEFAULT_STATE = 0;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // build() turns the configured module into the object that supplies the preference helper.
        val injectorModule = InteractorModule().apply {
            clientConfig = ClientConfig(this@ChatBotActivity, 0.toByte())
        }.build()

        appPreferenceHelper = injectorModule.provideAppContextWrapper()
        presenter = ApiPresenter(14).apply {
            session = PaymentSession(0)
        }

        val chatInteractor = ChatBotInteractor()
        // This second assignment replaces the presenter built just above, so only this instance,
        // whose next is the chat interactor, gets the activity attached below.
        presenter = ApiPresenter(14).apply {
            session = PaymentSession(0)
            next = chatInteractor
        }

        // Bind the layout's views, failing on the first required one that is missing
        val rootView = layoutInflater.inflate(R.layout.activity_chat_bot, null, false)
        // The nullable cast sends a missing view to the elvis throw, but a view of a different
        // type throws ClassCastException instead.
        val sendButton = CommonHelper.findChildView(R.id.btSend, rootView) as AppCompatImageButton?
            ?: throw missingView(rootView, R.id.btSend)
        // The header, input container, title and divider are only checked for presence, and their
        // results are discarded rather than bound.
        CommonHelper.findChildView(R.id.clChatHeader, rootView) as ConstraintLayout?
            ?: throw missingView(rootView, R.id.clChatHeader)
        CommonHelper.findChildView(R.id.clChatInput, rootView) as ConstraintLayout?
            ?: throw missingView(rootView, R.id.clChatInput)
        val messageInput = CommonHelper.findChildView(R.id.etMessage, rootView) as AppCompatEditText?
            ?: throw missingView(rootView, R.id.etMessage)
        val closeButton = CommonHelper.findChildView(R.id.backButton, rootView) as ImageButton?
            ?: throw missingView(rootView, R.id.backButton)
        val chatList = CommonHelper.findChildView(R.id.rvChat, rootView) as RecyclerView?
            ?: throw missingView(rootView, R.id.rvChat)
        CommonHelper.findChildView(R.id.walletTitle, rootView) as TextView?
            ?: throw missingView(rootView, R.id.walletTitle)
        CommonHelper.findChildView(R.id.chatDivider, rootView)
            ?: throw missingView(rootView, R.id.chatDivider)
        // Inflating with a null parent returns the layout's own top view, so that view must be a
        // ConstraintLayout or this cast throws.
        val root = rootView as ConstraintLayout
        binding = FragmentDocumentBinding(root, sendButton, messageInput, closeButton, chatList, 1)
        setContentView(root)

        // The activity serves as both the presenter's interactor and its view.
        presenter.interactor = this
        presenter.view = this

        // The binding exposes its views untyped, so each one is cast back before use.
        val rvChat = binding.rvChat as RecyclerView
        (binding.sendButton as AppCompatImageButton).setOnClickListener(
            IndexedClickListener(
                23,
                this,
                rvChat
            )
        )
        chatAdapter = ChatAdapter(messages, this, this, 0)
        rvChat.adapter = chatAdapter

        (binding.closeButton as ImageButton).setOnClickListener(
            ActivityClickListener(
                this,
                26
            )
        )

        rvChat.itemAnimator = DefaultItemAnimator()
        // Tells RecyclerView that its own size does not depend on adapter contents, so item
        // changes skip a full relayout.
        rvChat.setHasFixedSize(true)
        // stackFromEnd fills the list from the bottom, keeping the latest messages next to the
        // input.
        rvChat.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
    }

    override fun onOptionSelected(view: View, element: Any) {
        val chat = element as Chat
    }

    override fun onOptionDeselected(view: View, element: Parcelable) {
        val chat = element as Chat
    }

    /**
     * Only builds the exception and callers throw it. getResourceName puts the readable
     * "package:type/entry" name in the message.
     */
    private fun missingView(rootView: View, id: Int) =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}
