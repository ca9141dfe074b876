// Stand-ins for the CAF FaceLiveness SDK's token answer and its error answer (createFromJSON reads the message).
package com.caf.facelivenessiproov.server.models.response

import org.json.JSONObject

class TokenLivenessResponse(@JvmField val token: String?, @JvmField val isDeviceIntegrityCheck: Boolean)

class ServerUnsuccessful(@JvmField val message: String?) {
    companion object {
        @JvmStatic
        fun createFromJSON(json: String?) = ServerUnsuccessful(runCatching { JSONObject(json!!).optString("message") }.getOrNull())
    }
}
