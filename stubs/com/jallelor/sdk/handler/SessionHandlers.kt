// Stand-ins for the liveness SDK's renamed parent session and session handler types, only held by SessionConfig.
package com.jallelor.sdk.handler

interface ParentSession

interface SessionHandler
