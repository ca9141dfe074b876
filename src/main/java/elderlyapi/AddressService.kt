/*
 * A Retrofit GET to the base URL with every map entry sent as a query parameter; it emits a
 * UserResponse.
 */
package elderlyapi

import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface AddressService {
    @GET(".")
    fun fetch(@QueryMap params: HashMap<String, String>): Observable<UserResponse>
}
