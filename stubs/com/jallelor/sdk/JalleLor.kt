// Stand-ins for the liveness SDK's launcher, its options (screenshots, filter) and two obfuscated helpers (float_.int_, if_.for_); nothing is launched here.
package com.jallelor.sdk

import android.app.Activity

class JalleLor {
    class Options {
        @JvmField var enableScreenshots = true
        @JvmField var filter: Filter? = null

        fun setEnableScreenshots(enabled: Boolean) {
            enableScreenshots = enabled
        }

        fun setFilter(filter: Filter) {
            this.filter = filter
        }

        abstract class Filter {
            class NaturalFilter : Filter()
            class LineDrawingFilter : Filter()
        }
    }
}

class JalleLorCallbackLauncher {
    @JvmField var listener: Any? = null

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    fun launch(activity: Activity, target: String, token: String?, options: JalleLor.Options) {}
}
