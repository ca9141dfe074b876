// Stand-in for CameraX's CameraControl.OperationCanceledException under a renamed name.
package app.common

class CameraControlException(message: String) : Exception(message)
