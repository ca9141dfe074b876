// Stand-ins for CameraX's CameraCharacteristicsCompat (get hands on to the characteristics), CameraDeviceCompat's API 24/28 implementations and its handler wrapper.
package cameracompat

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.os.Handler
import cameracompatbase.CameraDeviceCompatBase

class CameraCharacteristicsCompat(private val characteristics: CameraCharacteristics) {
    fun get(key: CameraCharacteristics.Key<*>): Any? = characteristics.get(key)
}

class CameraHandlerWrapper(@JvmField val handler: Handler)

open class CameraDeviceCompatApi24(device: CameraDevice, wrapper: Any?) : CameraDeviceCompatBase(device, wrapper)

class CameraDeviceCompatApi28(device: CameraDevice, wrapper: Any?) : CameraDeviceCompatApi24(device, wrapper)
