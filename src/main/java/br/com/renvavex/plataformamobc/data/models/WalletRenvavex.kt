package br.com.renvavex.plataformamobc.data.models

/** The user's wallet balance as a number. */
class WalletRenvavex(var balance: Number? = null)
