// Stand-in for the liveness SDK's obfuscated class_.do_; a does nothing here.
package com.jallelor.sdk.class_

class do_ {
    companion object {
        @JvmStatic fun a(target: do_) {}
    }
}
