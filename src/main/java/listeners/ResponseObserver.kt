package listeners

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.Gson
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

/** Base of the request observers: hands the response, or the request's error, on. */
open class ResponseObserver(
    private val onOk: (Any) -> Unit,
    private val onFail: (ErrorMessage) -> Unit,
    private val error: () -> ErrorMessage,
) : DisposableObserver<Any>() {
    constructor(listener: ResponseListener, error: () -> ErrorMessage) :
        this(listener::onSuccess, listener::onError, error)

    override fun onNext(value: Any) = onOk(value)

    /** The server's error form (HTTP error with an ErrorMessage body), else the request's default error. */
    override fun onError(e: Throwable) = onFail(
        (e as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { Gson().fromJson(it, ErrorMessage::class.java) }.getOrNull() } ?: error()
    )

    override fun onComplete() {}
}
