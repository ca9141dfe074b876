package accountapi

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: one form POST per web-service code (the "ws" field). */
interface AccountService {
    @FormUrlEncoded
    @POST(".")
    fun send(@FieldMap params: HashMap<String, String>): Observable<Any>
}
