// Stand-ins under obfuscated names: X_2 Crashlytics RolloutAssignment, y0_2 its RolloutVariant, l0_2 RxJava Observable (s = fromIterable).
package d6

import io.reactivex.Observable

class X_2(
    @JvmField val rolloutVariant: y0_2,
    @JvmField val parameterKey: String,
    @JvmField val parameterValue: String,
    @JvmField val templateVersion: Long
)

class y0_2

object l0_2 {
    fun <T : Any> s(items: Iterable<T>): Observable<T> = Observable.fromIterable(items)
}
