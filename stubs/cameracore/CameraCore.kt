// Stand-ins for CameraX core types read here: ImageReaderProxy and its listener (the same as cameraconfig.ImageSource and camera.ImageListener), Quirk, SessionConfig and DeferrableSurface's SurfaceClosedException.
package cameracore

import camera.DeferrableSurface

typealias ImageReaderProxy = cameraconfig.ImageSource

typealias ImageAvailableListener = camera.ImageListener

interface Quirk

class SessionConfig(@JvmField val surfaces: List<DeferrableSurface>, @JvmField val errorListeners: List<Any?>)

class SurfaceClosedException(message: String, @JvmField val surface: DeferrableSurface) : Exception(message)
