package br.com.renvavex.plataformamobc.data.models

/** The server's layout settings the home menu reads. */
class Layout(var buyPopupScreen: BuyPopupScreen? = null)
