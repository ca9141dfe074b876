// Stand-in for the CAF DocumentDetector SDK's analytics event kinds under an obfuscated name (c_2).
package com.combateafraude.documentdetector.controller.utils

enum class c_2 { CAPTURE }
