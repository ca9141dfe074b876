// Stand-in for CameraX's renamed Camera2ImplConfig.Builder: collects options into a mutable bundle.
package configbuilders

import camera.Config

class OptionsBuilder(val kind: Int) {
    @JvmField val bundle = Config()
}
