// Stand-ins for Firebase Analytics' measurement SDK (obfuscated h0_2: tag a, listener pairs e, service h, b runs a task), its listener wrapper f0_2 and the register task i0_2.
package com.google.android.gms.internal.measurement

import events.MeasurementEventListener

interface MeasurementService {
    fun registerOnMeasurementEventListener(listener: f0_2)
}

class h0_2(@JvmField val h: MeasurementService?) {
    @JvmField val a = "FA"
    @JvmField val e = ArrayList<Any?>()

    fun b(task: i0_2) = task.run()
}

class f0_2(@JvmField val listener: MeasurementEventListener)

class i0_2(@JvmField val owner: h0_2, @JvmField val wrapper: f0_2, @JvmField val kind: Int) : Runnable {
    override fun run() {
        owner.h?.registerOnMeasurementEventListener(wrapper)
    }
}
