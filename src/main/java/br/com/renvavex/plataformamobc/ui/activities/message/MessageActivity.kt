package br.com.renvavex.plataformamobc.ui.activities.message

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import message.MessageView

/** The screen in its plainest form: its title, and what the presenter gives it. */
class MessageActivity : SimpleScreenActivity(R.string.title_message), MessageView
