/*
 * A Retrofit GET to the base URL with every map entry sent as a query parameter; it emits a
 * BuyCreditResponse.
 */
package fraudapi

import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface FraudCheckService {
    @GET(".")
    fun check(@QueryMap params: HashMap<String, String>): Observable<BuyCreditResponse>
}
