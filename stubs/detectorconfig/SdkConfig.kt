// Stand-in for the CAF DocumentDetector SDK's configuration holder.
package detectorconfig

object SdkConfig {
    @JvmField
    var level = 0
}
