// Stand-in for the CAF FaceLiveness SDK's callback class that selects its role by an int (renamed callbacks.CallbackTask): its target.
package callbacks

class CallbackTask(@JvmField val target: Any?, @JvmField val kind: Int)
