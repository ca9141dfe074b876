package webservice

import core.ServiceParams

object RequestParams {
    /** Puts the web-service code under "ws". */
    @JvmStatic
    fun addDefaults(service: String, params: HashMap<String, String>) = ServiceParams.putService(service, params)
}
