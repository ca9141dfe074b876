// Stand-in for the CAF DocumentDetector SDK's capture activity.
package com.combateafraude.documentdetector

import androidx.appcompat.app.AppCompatActivity

open class DocumentDetectorActivity : AppCompatActivity()
