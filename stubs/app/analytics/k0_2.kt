// Stand-in for Volley's ResponseDelivery (s = postResponse) under an obfuscated name.
package app.analytics

interface k0_2 {
    fun s(request: p3.n_2<*>, response: p3.r_2<*>, runnable: Runnable?)
}
