package debitapi

import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: one form POST per web-service code (the "ws" field). */
interface DebitService {
    @FormUrlEncoded
    @POST(".")
    fun debit(@FieldMap params: HashMap<String, String>): Observable<DebitoResponse>

    @FormUrlEncoded
    @POST(".")
    fun consultDebit(@FieldMap params: HashMap<String, String>): Observable<DebitoResponse>
}
