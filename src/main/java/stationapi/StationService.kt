/*
 * Declares a Retrofit GET to the base URL with query parameters, decoded as StationResponse;
 * StationSource builds the map.
 */
package stationapi

import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface StationService {
    @GET(".")
    fun stations(@QueryMap params: HashMap<String, String>): Observable<StationResponse>
}
