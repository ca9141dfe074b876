package br.com.renvavex.plataformamobc.data.models

/** The user's irregularity notice; the home menu reads its count. */
class IrregularityPopup(var irregularity: Irregularity? = null) {
    class Irregularity(var count: Int? = null)
}
