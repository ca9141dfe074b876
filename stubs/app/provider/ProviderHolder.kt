// Stand-ins for CameraX's ProcessCameraProvider singleton (renamed app.provider.ProviderHolder: its lock and init future) and the provider an activity gets (ActivityProvider).
package app.provider

import android.app.Activity

class ProviderHolder private constructor() {
    @JvmField val lock = Any()
    @JvmField var future: P5.b_2<*>? = null

    companion object {
        @JvmField val INSTANCE = ProviderHolder()
    }
}

class ActivityProvider(@JvmField val activity: Activity)
