// Stand-in for a renamed CameraX executor singleton kept in MiscUtils.getSecondaryInstance.
package app.util

class SecondaryInstance {
    companion object {
        @JvmField var sharedInstance: SecondaryInstance? = null
    }
}
