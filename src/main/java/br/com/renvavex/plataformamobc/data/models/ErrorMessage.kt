package br.com.renvavex.plataformamobc.data.models

/** An error as the screens show it. */
class ErrorMessage(var message: String? = null)
