// Stand-in for a renamed CameraX singleton kept in MiscUtils.instance.
package app.util

class ImageCaptureTask(val kind: Int) {
    companion object {
        @JvmField var sTaskQueue: ImageCaptureTask? = null
    }
}
