// Stand-in for a gms Tasks continuation class that selects its role by an int.
package continuation

open class TaskHandler(@JvmField val kind: Int)
