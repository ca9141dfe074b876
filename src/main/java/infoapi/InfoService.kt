package infoapi

import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: one form POST per web-service code (the "ws" field). */
interface InfoService {
    @FormUrlEncoded
    @POST(".")
    fun info(@FieldMap params: HashMap<String, String>): Observable<InfoResponse>
}
