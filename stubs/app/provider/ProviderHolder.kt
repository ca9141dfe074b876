// Stand-ins for CameraX's ProcessCameraProvider singleton (renamed app.provider.ProviderHolder: its lock and init future) and the provider an activity gets (ActivityProvider).
package app.provider

import android.app.Activity
import com.google.common.util.concurrent.ListenableFuture

class ProviderHolder private constructor() {
    @JvmField val lock = Any()
    @JvmField var future: ListenableFuture<*>? = null

    companion object {
        @JvmField val INSTANCE = ProviderHolder()
    }
}

class ActivityProvider(@JvmField val activity: Activity)
