// Stand-ins for CameraX's device quirks: the two surface quirks read here and the DeviceQuirks registry (none loaded).
package quirks

import device.QuirkSet

class PrimarySurfaceQuirk

class SecondarySurfaceQuirk

object DeviceQuirks {
    @JvmField val all = QuirkSet(emptyList())
}
