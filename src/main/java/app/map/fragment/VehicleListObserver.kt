/*
 * Casts a vehicle list response to VehicleResponse for the presenter's onVehiclesLoaded, and
 * passes errors to onError.
 */
package app.map.fragment

import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import kotlin.jvm.internal.Ref
import webservice.MainThreadObserver

/**
 * The fallback error is read from the Ref each time the lambda runs, so later changes to its
 * element show.
 */
class VehicleListObserver(presenter: MainPresenter, error: Ref.ObjectRef<ErrorMessage>) :
    MainThreadObserver({ presenter.onVehiclesLoaded(it as VehicleResponse) }, presenter::onError, { error.element })
