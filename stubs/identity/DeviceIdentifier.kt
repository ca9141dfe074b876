// Stand-in for FingerprintJS's device-id provider (renamed identity.DeviceIdentifier): keeps its sources.
package identity

class DeviceIdentifier(@JvmField val transport: Any?, @JvmField val source: Any?, @JvmField val info: Any?, @JvmField val config: Any?)
