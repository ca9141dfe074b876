// Stand-in for the CAF DocumentDetector SDK's capture step (renamed steps.CaptureStep): its controller and stage.
package steps

class CaptureStep(@JvmField val controller: Any?, @JvmField val stage: Any?)
