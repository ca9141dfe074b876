// Stand-in for CameraX's CameraDeviceCompatBaseImpl (renamed cameracompatbase): keeps the device and its handler wrapper.
package cameracompatbase

import android.hardware.camera2.CameraDevice

open class CameraDeviceCompatBase(@JvmField val device: CameraDevice, @JvmField val wrapper: Any?)
