// Stand-in for a FingerprintJS signal factory that selects its role by an int (renamed factories.TaggedFactory).
package factories

class TaggedFactory(@JvmField val kind: Int)
