// Stand-in for the CAF DocumentDetector SDK's DocumentDetector input.
package com.combateafraude.documentdetector.input

class DocumentDetector
