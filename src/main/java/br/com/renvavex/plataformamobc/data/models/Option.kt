package br.com.renvavex.plataformamobc.data.models

/** A home menu entry: icon, id (its position in the full list), title, url and badge text. */
class Option(val icon: Int, val id: Int, val title: String, val url: String, var badge: String = "")
