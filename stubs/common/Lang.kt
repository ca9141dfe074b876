// Stand-in for R8's renamed language helpers (common.Lang): concat joins two strings, consume drops a value.
package common

object Lang {
    @JvmStatic fun concat(a: String, b: String): String = a + b

    @JvmStatic fun consume(value: Any?) {}
}
