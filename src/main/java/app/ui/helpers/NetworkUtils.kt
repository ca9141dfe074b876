/*
 * Checks connectivity and builds the two Portuguese error messages shown to users.
 */
package app.ui.helpers

import android.content.Context
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

object NetworkUtils {
    /**
     * Returns false when there is no active network, as well as when it is not connected.
     */
    @JvmStatic
    fun isOnline(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    @JvmStatic
    fun noConnectionError(context: Context) = ErrorMessage("Sem conexão com a internet")

    @JvmStatic
    fun unexpectedError(context: Context) = ErrorMessage("Erro inesperado, tente novamente")
}
