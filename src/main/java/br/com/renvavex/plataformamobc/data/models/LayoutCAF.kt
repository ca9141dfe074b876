package br.com.renvavex.plataformamobc.data.models

/** The texts and images of the CAF identity-check screens, as the server sends them. */
class LayoutCAF(
    private val startScreen: LayoutSC? = null,
    private val chooseDocumentScreen: LayoutSC? = null,
    private val selfieScreen: LayoutSC? = null,
    private val errorScreen: LayoutSC? = null,
) {
    fun startScreen() = startScreen
    fun chooseDocumentScreen() = chooseDocumentScreen
    fun selfieScreen() = selfieScreen
    fun errorScreen() = errorScreen
}
