// Stand-in for the liveness SDK's obfuscated if_.for_; a does nothing here.
package com.jallelor.sdk.if_

class for_ {
    companion object {
        @JvmStatic fun a(target: for_) {}
    }
}
