package apiclient

import android.content.Context
import retrofit2.Retrofit

/** The Retrofit client for the app's server (client.ApiClient builds it). */
class ApiClient(val context: Context) {
    fun getRetrofit(): Retrofit = client.ApiClient(context).retrofit()
}
