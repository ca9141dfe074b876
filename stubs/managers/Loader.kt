// Stand-in for one of android-maps-utils' per-type collection managers on a GoogleMap, chosen by kind.
package managers

import maps.CameraLoader

class Loader(@JvmField val map: CameraLoader, @JvmField val kind: Int)
