package br.com.renvavex.plataformamobc.data.models

/** A message of the chat: its text and whether the user wrote it. */
class Chat(var message: String? = null, var fromUser: Boolean = false)
