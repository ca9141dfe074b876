// Stand-ins for OkHttp under obfuscated names: H_2 HttpUrl (b_2.c = parse, f = path segments), J_2 OkHttpClient.Builder, K_2 OkHttpClient (a Call.Factory built from J_2), k_2 Call.Factory.
package E8

import okhttp3.HttpUrl

class H_2(@JvmField val url: HttpUrl) {
    @JvmField val f: List<String> = url.pathSegments()

    override fun toString() = url.toString()

    object b_2 {
        fun c(url: String) = H_2(HttpUrl.get(url))
    }
}

typealias J_2 = okhttp3.OkHttpClient.Builder
typealias k_2 = okhttp3.Call.Factory

class K_2(builder: J_2) : okhttp3.Call.Factory by builder.build()
