// Stand-in for FingerprintJS's mutable reference holder (renamed holder.Ref).
package holder

class Ref(@JvmField var value: Any? = null)
