// Stand-in for gms measurement's internal event listener (renamed events.EventListener).
package events

import android.os.Bundle

interface EventListener {
    fun onEvent(source: String?, eventName: String?, bundle: Bundle?)
}
