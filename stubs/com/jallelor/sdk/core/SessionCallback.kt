// Stand-in for the liveness SDK's renamed session callback type, only held by SessionConfig.
package com.jallelor.sdk.core

interface SessionCallback
