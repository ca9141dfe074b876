// Stand-ins for the jallelor SDK's obfuscated operator interface (long_.int_) and routines (new_); not decoded: each routine gives 0.0.
package com.jallelor.sdk.super_

class long_ {
    interface int_ {
        fun evaluateOperator(left: Double, op: Char, right: Double): Double
    }
}

object new_ {
    @JvmStatic fun a(left: Double, op: Char, right: Double) = 0.0
    @JvmStatic fun b(left: Double, op: Char, right: Double) = 0.0
    @JvmStatic fun c(left: Double, op: Char, right: Double) = 0.0
    @JvmStatic fun d(left: Double, op: Char, right: Double) = 0.0
    @JvmStatic fun f(left: Double, op: Char, right: Double) = 0.0
    @JvmStatic fun h(left: Double, op: Char, right: Double) = 0.0
}
