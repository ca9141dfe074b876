/*
 * Hands a register-vehicle response, cast to VehicleResponse, to MainPresenter on the main thread;
 * its error supplier reads the shared reference at call time.
 */
package vehicle

import android.content.Context
import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import kotlin.jvm.internal.Ref
import webservice.MainThreadObserver

class RegisterVehicleObserver(presenter: MainPresenter, error: Ref.ObjectRef<ErrorMessage>, context: Context) :
    MainThreadObserver({ presenter.onVehicleResponse(it as VehicleResponse) }, presenter::onError, { error.element })
