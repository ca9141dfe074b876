// Stand-in for the CAF DocumentDetector SDK's capture stage.
package com.combateafraude.documentdetector.input

class CaptureStage
