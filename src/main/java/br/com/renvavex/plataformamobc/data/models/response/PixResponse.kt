package br.com.renvavex.plataformamobc.data.models.response

/** A pix charge the payment answer carries: the code the user pays it with. */
class PixResponse(var code: String? = null)
