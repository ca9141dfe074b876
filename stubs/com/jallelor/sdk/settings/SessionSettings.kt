// Stand-in for the liveness SDK's renamed session settings type (com.jallelor.sdk.settings), only held by SessionConfig.
package com.jallelor.sdk.settings

interface SessionSettings
