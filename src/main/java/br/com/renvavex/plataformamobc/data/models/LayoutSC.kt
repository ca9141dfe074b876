package br.com.renvavex.plataformamobc.data.models

/** One CAF screen: its title, option rows, button text and footer. */
class LayoutSC(
    private val title: String? = null,
    val buttonText: String? = null,
    val options: List<Options>? = null,
    val footerText: String? = null,
) {
    fun title() = title
    fun buttonText() = buttonText
    fun options() = options
}
