/*
 * Builds the ws41 query for one station and returns the response as an Observable. The request is
 * subscribed on the io scheduler, and the result goes through Outlines.observeOnMain before the
 * caller sees it.
 */
package sources

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import client.ApiClient
import core.ServiceParams
import io.reactivex.Observable
import outline.Outlines
import schedulers.SchedulerHolder
import stationapi.StationDetailsRequest
import stationapi.StationService

/** A station's data, asked of the stations service (ws41) with the request's body. */
object StationSource {
    @JvmStatic
    fun observeStation(context: Context, request: StationDetailsRequest): Observable<StationResponse> {
        val params = HashMap<String, String>()
        // The service code is put in first. putChecksum then gets the request body, the same map
        // twice and the "checksum" key name.
        ServiceParams.putService("ws41", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val api = ApiClient(context).retrofit().create(StationService::class.java)
        // Nothing is sent until the returned Observable is subscribed.
        return Outlines.observeOnMain(api.stations(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
    }
}
