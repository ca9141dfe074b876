/*
 * Retrofit form POSTs to the base URL; each params entry becomes one url-encoded field, so the
 * fields, not the path, tell the calls apart.
 */
package loginapi

import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: one form POST per web-service code (the "ws" field). */
interface LoginService {
    /**
     * Parsed as LoginResponse, like registerUser and recoverPassword.
     */
    @FormUrlEncoded
    @POST(".")
    fun login(@FieldMap params: HashMap<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST(".")
    fun registerUser(@FieldMap params: HashMap<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST(".")
    fun recoverPassword(@FieldMap params: HashMap<String, String>): Observable<LoginResponse>

    /**
     * The only untyped answer here: Observable<Any>.
     */
    @FormUrlEncoded
    @POST(".")
    fun validateToken(@FieldMap params: HashMap<String, String>): Observable<Any>
}
