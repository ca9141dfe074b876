/*
 * Builds a Retrofit instance for BuildConfig.BASE_URL that parses JSON with Gson and returns
 * RxJava 2 types.
 */
package client

import android.content.Context
import br.com.renvavex.plataformamobc.BuildConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit client for the app's server. */
class ApiClient(val context: Context) {
    /**
     * Each call builds a fresh Retrofit; nothing is cached.
     */
    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
