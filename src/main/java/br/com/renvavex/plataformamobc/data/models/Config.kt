package br.com.renvavex.plataformamobc.data.models

/** The stored app settings: layout, support/FAQ addresses and the project logo. */
class Config(
    var layout: Layout? = null,
    var supportUrl: String? = null,
    var faqUrl: String? = null,
    var imageUrl: String? = null
)
