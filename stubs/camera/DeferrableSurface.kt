// Stand-in for CameraX's renamed DeferrableSurface.
package camera

open class DeferrableSurface
