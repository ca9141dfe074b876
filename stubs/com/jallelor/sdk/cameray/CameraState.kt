// Stand-in for the liveness SDK's renamed camera state type, only named as a type argument.
package com.jallelor.sdk.cameray

interface CameraState
