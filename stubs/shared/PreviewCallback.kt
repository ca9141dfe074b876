// Stand-in for CameraX PreviewView's merged callbacks (transformation listener, stream-state callback), chosen by kind.
package shared

class PreviewCallback(@JvmField val owner: Any?, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int)
