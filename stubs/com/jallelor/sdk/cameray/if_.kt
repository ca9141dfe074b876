// Stand-in for the liveness SDK's obfuscated camera helper (com.jallelor.sdk.cameray.if_); f does nothing here.
package com.jallelor.sdk.cameray

class if_ {
    companion object {
        @JvmStatic fun f(target: if_) {}
    }
}
