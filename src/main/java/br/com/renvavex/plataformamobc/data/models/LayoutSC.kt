package br.com.renvavex.plataformamobc.data.models

/** One CAF screen: its title, option rows and button text. */
class LayoutSC(
    private val title: String? = null,
    private val buttonText: String? = null,
    private val options: List<Options>? = null,
) {
    fun title() = title
    fun buttonText() = buttonText
    fun options() = options
}
