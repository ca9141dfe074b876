package imeiapi

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Registers the device's IMEI with the app's server. */
interface ImeiService {
    @FormUrlEncoded
    @POST(".")
    fun register(@Field("ws") ws: String, @Field("imei") imei: String, @Field("key") key: String): Observable<Any>
}
