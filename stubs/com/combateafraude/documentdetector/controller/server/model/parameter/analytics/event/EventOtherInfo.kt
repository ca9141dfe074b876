// Stand-in for the CAF DocumentDetector SDK's analytics event details.
package com.combateafraude.documentdetector.controller.server.model.parameter.analytics.event

class EventOtherInfo
