/*
 * Declares Retrofit form POSTs for the rating web services. Every method posts to the base URL
 * itself, so the fields in the map are all that tell the calls apart.
 */
package rateapi

import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: one form POST per web-service code (the "ws" field). */
interface RateService {
    /**
     * The openRate and openRateList calls decode as OpenRateResponse; rate, confirmRate and
     * rateSummary decode as RateResponse.
     */
    @FormUrlEncoded
    @POST(".")
    fun rate(@FieldMap params: HashMap<String, String>): Observable<RateResponse>

    @FormUrlEncoded
    @POST(".")
    fun openRate(@FieldMap params: HashMap<String, String>): Observable<OpenRateResponse>

    @FormUrlEncoded
    @POST(".")
    fun confirmRate(@FieldMap params: HashMap<String, String>): Observable<RateResponse>

    @FormUrlEncoded
    @POST(".")
    fun openRateList(@FieldMap params: HashMap<String, String>): Observable<OpenRateResponse>

    @FormUrlEncoded
    @POST(".")
    fun rateSummary(@FieldMap params: HashMap<String, String>): Observable<RateResponse>
}
