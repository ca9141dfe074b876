// Stand-ins for androidx.lifecycle internals under obfuscated names: M_2 ProcessLifecycleOwner's counters and flags (f hands events on to a LifecycleRegistry), n_2 Lifecycle.Event, f0_2 CameraX's scheduled reopen (b cancelled, d its callback).
package androidx.lifecycle

typealias n_2 = Lifecycle.Event

class M_2 : LifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = Registry(this)

    override fun getLifecycle(): Lifecycle = f.registry

    class Registry(owner: LifecycleOwner) {
        @JvmField val registry = LifecycleRegistry(owner)
        fun f(event: n_2) = registry.handleLifecycleEvent(event)
    }
}

class f0_2(@JvmField val d: Any?) {
    @JvmField var b = false
}
