// Stand-in for a Crashlytics worker runnable that selects its role by an int.
package common

class RunnableTask(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
