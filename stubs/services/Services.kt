// Stand-ins for a gms service client and its request.
package services

import apiclient.CallbackWrapper
import remote.ListenerHolder

class ServiceRequest

interface ServiceClient {
    fun execute(request: ServiceRequest?, holder: ListenerHolder?, callback: CallbackWrapper)
}
