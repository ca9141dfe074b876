/*
 * Pairs a sensor's name with its vendor's name, both read-only.
 */
package sensor.settings

class SensorInfo(val sensorName: String, val vendorName: String)
