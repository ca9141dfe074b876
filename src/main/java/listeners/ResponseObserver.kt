package listeners

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.observers.DisposableObserver

/** Base of the request observers: hands the response, or the request's error, on. */
open class ResponseObserver(
    private val onOk: (Any) -> Unit,
    private val onFail: (ErrorMessage) -> Unit,
    private val error: () -> ErrorMessage,
) : DisposableObserver<Any>() {
    constructor(listener: ResponseListener, error: () -> ErrorMessage) :
        this(listener::onSuccess, listener::onError, error)

    override fun onNext(value: Any) = onOk(value)

    override fun onError(e: Throwable) = onFail(error())

    override fun onComplete() {}
}
