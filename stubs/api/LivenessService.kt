// Stand-in for the CAF FaceLiveness SDK's token service (renamed api.LivenessService): requestToken gives the call that asks for a liveness token.
package api

import app.net.ApiCall
import com.caf.facelivenessiproov.server.models.parameters.TokenLivenessParameters

interface LivenessService {
    fun requestToken(auth: String, params: TokenLivenessParameters): ApiCall
}
