// Stand-in for RxJavaPlugins under an obfuscated name: z = onError.
package O4

import io.reactivex.plugins.RxJavaPlugins

object g_2 {
    fun z(error: Throwable) = RxJavaPlugins.onError(error)
}
