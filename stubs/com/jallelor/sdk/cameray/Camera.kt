// Stand-in for the liveness SDK's renamed camera type (com.jallelor.sdk.cameray.Camera), only named as a type argument.
package com.jallelor.sdk.cameray

interface Camera
