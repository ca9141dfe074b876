// Stand-in for a renamed merged lambda class; kind 19 is CameraX's option matcher that copies each option into a builder.
package actions

import camera.Config
import configbuilders.OptionsBuilder

class IndexedAction(val kind: Int, private val builder: OptionsBuilder, private val config: Config) {
    fun onOption(option: Config.Option): Boolean {
        builder.bundle.options[option] = config.retrieveOption(option)
        return true
    }
}
