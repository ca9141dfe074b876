// Stand-ins for two FingerprintJS signal sources that select their role by an int (renamed sources.PlainSignalSource/PlainSignalProvider).
package sources

class PlainSignalSource(@JvmField val kind: Int)

class PlainSignalProvider(@JvmField val kind: Int)
