package br.com.renvavex.plataformamobc.ui.activities.message

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.helpers.AppHelpers
import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import message.MessageView
import preferences.AppPreferenceHelper

/**
 * The inbox in its plainest form: a row (title and text) per stored inbox message; a tap runs the message's action
 * (AppHelpers.handleInboxMessageClick). Errors are what the presenter gives it.
 */
class MessageActivity : SimpleScreenActivity(R.string.title_message), MessageView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = message.parent as LinearLayout
        val messages = AppPreferenceHelper(this).inboxMessages.orEmpty()
        if (messages.isEmpty()) showMessage(getString(R.string.history_empty))
        messages.forEach { element ->
            list.addView(TextView(this).apply {
                text = listOfNotNull(element.title(), element.message()).joinToString("\n")
                textSize = 18f
                setPadding(0, 24, 0, 24)
                setOnClickListener { AppHelpers.handleInboxMessageClick(this@MessageActivity, element, Fragment()) }
            })
        }
    }
}
