// Stand-in for the CAF DocumentDetector SDK's captured image (renamed results.CapturedImage).
package results

class CapturedImage(@JvmField val path: String, @JvmField val captureTime: Long)
