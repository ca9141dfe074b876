// Stand-in for CameraX's renamed Camera2ImplConfig.Builder (also cameraconfig.MutableOptions): collects options into a mutable bundle.
package configbuilders

import camera.Config

class OptionsBuilder(val kind: Int) {
    @JvmField val bundle = Config()

    fun insert(option: Config.Option, value: Any?) {
        bundle.options[option] = value
    }

    companion object {
        @JvmStatic fun create() = OptionsBuilder(0)
    }
}
