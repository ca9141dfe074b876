// Stand-ins for the liveness SDK's renamed state types (Listener, Preview, Frame, Timer2), only returned by session2 getters.
package com.jallelor.sdk.state

interface Listener<T>

interface Preview

interface Frame

interface Timer2
