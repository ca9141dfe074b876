// Stand-ins for Datatransport scheduling under obfuscated names: l_2 WorkInitializer, c_2 WorkScheduler.
package n4

import java.util.concurrent.Executor

class l_2(
    @JvmField val executor: Executor,
    @JvmField val store: o4.d_2,
    @JvmField val scheduler: c_2,
    @JvmField val guard: p4.c_2
)

interface c_2
