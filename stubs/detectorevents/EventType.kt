// Stand-in for the CAF DocumentDetector SDK's analytics event types.
package detectorevents

class EventType
