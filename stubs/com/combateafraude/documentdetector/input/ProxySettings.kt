// Stand-in for the CAF DocumentDetector SDK's proxy settings.
package com.combateafraude.documentdetector.input

class ProxySettings
