// Stand-in for the liveness SDK's renamed session encoding type, only held by SessionConfig.
package com.jallelor.sdk.encoding

interface SessionEncoding
