// Stand-in for the CAF DocumentDetector SDK's server interface.
package detectorserver

interface ServerInterface
