// Stand-in for CameraX's renamed CaptureConfig: the surfaces, template, options and tag of one capture.
package camera

class CaptureConfig(
    @JvmField val surfaces: List<DeferrableSurface>,
    @JvmField val implementationOptions: Config,
    @JvmField val templateType: Int,
    @JvmField val tag: Any? = null,
    @JvmField val callbackHolder: CallbackHolder? = null,
) {
    /** Keeps the capture result a reprocess request starts from. */
    class CallbackHolder(@JvmField val result: Any?)

    companion object {
        @JvmField val OPTION_ROTATION = Config.Option("camerax.core.captureConfig.rotation")
        @JvmField val OPTION_JPEG_QUALITY = Config.Option("camerax.core.captureConfig.jpegQuality")
    }
}
