/*
 * Casts an update response to VehicleResponse for the presenter's onVehiclesLoaded, and sends
 * errors to onError.
 */
package app.map.fragment

import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import webservice.MainThreadObserver

/**
 * Unlike VehicleListObserver's Ref, this fallback error is fixed when the observer is built.
 */
class VehicleUpdateObserver(presenter: MainPresenter, error: ErrorMessage) :
    MainThreadObserver({ presenter.onVehiclesLoaded(it as VehicleResponse) }, presenter::onError, { error })
