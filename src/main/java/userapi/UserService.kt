/*
 * Retrofit interface whose two calls both GET the base URL with the map as the query string; only
 * their response types differ, LoginInfoResponse versus BuyCreditResponse.
 */
package userapi

import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginInfoResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface UserService {
    @GET(".")
    fun loginInfo(@QueryMap params: HashMap<String, String>): Observable<LoginInfoResponse>
    @GET(".")
    fun login(@QueryMap params: HashMap<String, String>): Observable<BuyCreditResponse>
}
