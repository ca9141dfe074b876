// Stand-in for CameraX's renamed OptionsBundle: a copy of a Config's options.
package camera

class OptionsBundle(options: MutableMap<Option, Any?>) : Config(options) {
    companion object {
        @JvmStatic fun from(config: Config): OptionsBundle = OptionsBundle(LinkedHashMap(config.options))
    }
}
