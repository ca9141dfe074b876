// Stand-ins for gms api client callback types.
package apiclient

import common.ArgsHolder
import tasks.TaskSource

interface ClientCallback

class CallbackWrapper(@JvmField val source: TaskSource?, @JvmField val args: ArgsHolder)
