/*
 * Routes results to ApiPresenter's onStationLoaded and errors to onStationError, with the fallback
 * error read from the shared ref.
 */
package station

import android.content.Context
import app.presenter.ApiPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import listeners.ResponseObserver

class StationDetailsObserver(presenter: ApiPresenter, error: Ref.ObjectRef<ErrorMessage>, context: Context) :
    ResponseObserver(presenter::onStationLoaded, presenter::onStationError, { error.element })
