/*
 * Retrofit interface of four form-encoded POSTs to the base URL, each sending its map as form
 * fields and emitting a VehicleResponse; because URL and shape match, only the map's fields tell
 * the calls apart on the wire.
 */
package vehicleapi

import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: one form POST per web-service code (the "ws" field). */
interface VehicleService {
    @FormUrlEncoded
    @POST(".")
    fun deleteVehicle(@FieldMap params: HashMap<String, String>): Observable<VehicleResponse>

    @FormUrlEncoded
    @POST(".")
    fun listVehicles(@FieldMap params: HashMap<String, String>): Observable<VehicleResponse>

    @FormUrlEncoded
    @POST(".")
    fun updateVehicles(@FieldMap params: HashMap<String, String>): Observable<VehicleResponse>

    @FormUrlEncoded
    @POST(".")
    fun registerVehicle(@FieldMap params: HashMap<String, String>): Observable<VehicleResponse>
}
