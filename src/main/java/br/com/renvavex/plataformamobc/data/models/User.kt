/*
 * The user's account data: identity, session token, both wallet forms, the CAF check and popup
 * settings.
 */
package br.com.renvavex.plataformamobc.data.models

class User {
    var wallet: Wallet? = null
    var userType: Int? = null
    var selfieCAF: SelfieCaf? = null
    var document: String? = null
    var cpf: String? = null
    var name: String? = null
    var email: String? = null
    var token: String? = null
    var userId: String? = null
    var checkTokenPopup: CheckTokenPopup? = null
    var pendingIrregularities: Int? = null
    var walletRenvavex: WalletRenvavex? = null
    var irregularityPopup: IrregularityPopup? = null

    /** Whether the app asks for the token check after login. */
    class CheckTokenPopup(var enabled: Boolean? = null)

    /**
     * Returns selfieCAF, whose isRequired flag says whether the check must pass before renting.
     */
    fun selfieCaf() = selfieCAF
    fun document() = document
}
