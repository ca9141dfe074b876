// Stand-in for the CAF DocumentDetector SDK's capture-taken analytics event.
package com.combateafraude.documentdetector.controller.server.model.parameter.analytics.event

import com.combateafraude.documentdetector.controller.utils.c_2

class CaptureTakenEvent(@JvmField val type: c_2, @JvmField val elapsed: Long, @JvmField val captureTime: Long)
