// Stand-in for Retrofit under its obfuscated name; d_2(...) builds one through Retrofit.Builder from the parts MainPresenter.build() collects.
package I

import E8.H_2
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

typealias d_2 = Retrofit

fun d_2(callFactory: okhttp3.Call.Factory, url: H_2, converters: List<Any?>, adapters: List<Any?>): d_2 {
    val builder = Retrofit.Builder().callFactory(callFactory).baseUrl(url.url)
    converters.filterIsInstance<Converter.Factory>().forEach { builder.addConverterFactory(it) }
    adapters.filterIsInstance<CallAdapter.Factory>().forEach { builder.addCallAdapterFactory(it) }
    return builder.build()
}
