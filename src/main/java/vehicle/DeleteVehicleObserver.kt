/*
 * Hands a delete-vehicle response, cast to VehicleResponse, to MainPresenter on the main thread;
 * its error supplier always yields a fresh default error.
 */
package vehicle

import android.content.Context
import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import webservice.ErrorMessages
import webservice.MainThreadObserver

class DeleteVehicleObserver(presenter: MainPresenter, context: Context) :
    MainThreadObserver({ presenter.onVehicleResponse(it as VehicleResponse) }, presenter::onError, { ErrorMessages.defaultError() })
