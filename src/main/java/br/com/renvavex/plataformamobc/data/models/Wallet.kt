/*
 * The user's wallet balance as a string, unlike WalletRenvavex's number.
 */
package br.com.renvavex.plataformamobc.data.models

class Wallet {
    var balance: String? = null
}
