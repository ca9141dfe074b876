// Stand-in for the CAF DocumentDetector SDK's analytics event body.
package com.combateafraude.documentdetector.controller.server.model.parameter.analytics

import com.combateafraude.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo
import detectorevents.EventType

class EventParam(@JvmField val identifier: String?, @JvmField val type: EventType, @JvmField val otherInfo: EventOtherInfo)
