package parkingapi

import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: one form POST per web-service code (the "ws" field). */
interface ParkingService {
    @FormUrlEncoded
    @POST(".")
    fun activateParking(@FieldMap params: HashMap<String, String>): Observable<ActivateParkingResponse>

    @FormUrlEncoded
    @POST(".")
    fun checkParking(@FieldMap params: HashMap<String, String>): Observable<ActivateParkingResponse>
}
