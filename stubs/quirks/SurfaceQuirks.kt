// Stand-ins for CameraX's device quirks: the two surface quirks read here, two more (Primary/SecondaryQuirk) and the DeviceQuirks registry (none loaded; quirks is the merged CameraHelper's Quirks role).
package quirks

import device.QuirkSet

class PrimarySurfaceQuirk

class PrimaryQuirk : cameracore.Quirk

class SecondaryQuirk : cameracore.Quirk

class SecondarySurfaceQuirk

object DeviceQuirks {
    @JvmField val all = QuirkSet(emptyList())
    @JvmField val quirks = app.analytics.CameraHelper(ArrayList<Any?>())
}
