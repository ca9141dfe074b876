// Stand-ins for the liveness SDK's renamed session type and format, only held by SessionConfig.
package com.jallelor.sdk.session

interface SessionType

interface SessionFormat
