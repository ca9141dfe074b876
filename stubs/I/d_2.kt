// Stand-in for Retrofit's package-private constructor under an obfuscated name: d_2(...) builds a Retrofit through Retrofit.Builder from the parts MainPresenter.build() collects.
package I

import okhttp3.HttpUrl
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

fun d_2(callFactory: okhttp3.Call.Factory, url: HttpUrl, converters: List<Any?>, adapters: List<Any?>): Retrofit {
    val builder = Retrofit.Builder().callFactory(callFactory).baseUrl(url)
    converters.filterIsInstance<Converter.Factory>().forEach { builder.addConverterFactory(it) }
    adapters.filterIsInstance<CallAdapter.Factory>().forEach { builder.addCallAdapterFactory(it) }
    return builder.build()
}
