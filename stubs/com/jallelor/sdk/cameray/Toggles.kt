// Stand-ins for the liveness SDK's renamed camera parts (cameray.if_, cameray.int_): c(target, flag) sets the part's flag; if_.f does nothing here.
package com.jallelor.sdk.cameray

class if_ {
    @JvmField var enabled = false

    companion object {
        @JvmStatic fun c(target: if_, flag: Boolean) {
            target.enabled = flag
        }

        @JvmStatic fun f(target: if_) {}
    }
}

class int_ {
    @JvmField var enabled = false

    companion object {
        @JvmStatic fun c(target: int_, flag: Boolean) {
            target.enabled = flag
        }
    }
}
