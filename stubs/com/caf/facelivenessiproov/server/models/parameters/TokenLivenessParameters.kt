// Stand-in for the CAF FaceLiveness SDK's token request body.
package com.caf.facelivenessiproov.server.models.parameters

class TokenLivenessParameters(@JvmField val sessionId: String?, @JvmField val personId: String?)
