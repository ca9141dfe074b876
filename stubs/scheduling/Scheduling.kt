// Stand-ins for datatransport's SchedulerConfig, its per-priority ConfigValue and Flag (renamed scheduling.*), and the CAF SDK's scheduled task with its queue drain.
package scheduling

import java.util.ArrayDeque

enum class JobFlag { NETWORK_UNMETERED, DEVICE_CHARGING, DEVICE_IDLE }

class PriorityConfig(@JvmField val delta: Long, @JvmField val maxAllowedDelay: Long, @JvmField val flags: Set<JobFlag>)

class SchedulerConfig(@JvmField val clock: Any, @JvmField val values: Map<*, PriorityConfig>)

class ScheduledTask(@JvmField val queue: ArrayDeque<Runnable>)

object Scheduler {
    @JvmStatic fun drain(queue: ArrayDeque<Runnable>) {
        while (true) (queue.poll() ?: return).run()
    }
}
