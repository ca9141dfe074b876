// Stand-ins for obfuscated RxJava and Retrofit member names MainPresenter calls: Retrofit.c = create, Observable.d = subscribeOn, Observable.b = subscribe, a_2.a = add.
package app.presenter2

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import retrofit2.Retrofit

fun <T> Retrofit.c(service: Class<T>): T = create(service)

fun <T> Observable<T>.d(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)

fun <T> Observable<T>.b(observer: Observer<in T>) = subscribe(observer)

fun DisposableContainer.a(disposable: Disposable) = add(disposable)
