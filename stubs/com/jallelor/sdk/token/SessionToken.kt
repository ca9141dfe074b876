// Stand-in for the liveness SDK's renamed session token type, only held by SessionConfig.
package com.jallelor.sdk.token

interface SessionToken
