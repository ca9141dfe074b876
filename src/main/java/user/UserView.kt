package user

import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** A screen that takes the refreshed user. */
interface UserView {
    fun onUserSuccess(response: UserResponse)
}
