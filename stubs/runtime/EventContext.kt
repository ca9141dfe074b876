// Stand-in for datatransport's TransportContext and its builder (renamed runtime.EventContext): keeps backend name, priority and extras.
package runtime

class EventContext(val backendName: String?, val priority: Int, val extras: ByteArray?) {
    class Builder {
        private var backendName: String? = null
        private var priority = 0
        var extras: ByteArray? = null

        fun setBackendName(name: String?) = apply { backendName = name }
        fun setPriority(value: Int) = apply { priority = value }
        fun build() = EventContext(backendName, priority, extras)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
