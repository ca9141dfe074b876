// Stand-in for RxJava's DisposableHelper under an obfuscated name: a = dispose.
package N7

import io.reactivex.disposables.Disposable

object a_2 {
    @JvmStatic fun a(disposable: Disposable) = disposable.dispose()
}
