package callbacks

import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** A screen that receives the refreshed user. */
interface ActivityResultCallback {
    fun onUserLoaded(response: UserResponse)
}
