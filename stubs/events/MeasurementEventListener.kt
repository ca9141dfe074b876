// Stand-in for Firebase Analytics' OnEventListener (AppMeasurementSdk).
package events

interface MeasurementEventListener
