// Stand-in for the liveness SDK's renamed value source type, only returned by SignalSource.
package com.jallelor.sdk.core.source

interface ValueSource
