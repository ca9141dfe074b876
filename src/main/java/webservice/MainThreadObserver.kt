package webservice

import android.os.Handler
import android.os.Looper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import listeners.ResponseObserver

private val mainThread = Handler(Looper.getMainLooper())

/**
 * Base of MainPresenter's request observers: a ResponseObserver that hands the response, or the
 * request's error, on on the main thread, since MainPresenter's requests do not observeOn(main).
 */
open class MainThreadObserver(
    onOk: (Any) -> Unit,
    onFail: (ErrorMessage) -> Unit,
    error: () -> ErrorMessage,
) : ResponseObserver({ response -> mainThread.post { onOk(response) } }, { e -> mainThread.post { onFail(e) } }, error)
