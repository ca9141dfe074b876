// Stand-in for gms measurement's log channel (renamed measurementlog.LogChannel): each call hands on to android.util.Log at the channel's level.
package measurementlog

import android.util.Log

class LogChannel(private val level: Int) {
    fun log(message: String) {
        Log.println(level, "FA", message)
    }

    fun logWithArg(arg: Any?, message: String) = log("$message: $arg")

    fun logWithTwoArgs(arg: Any?, message: String, arg2: Any?) = log("$message: $arg, $arg2")

    fun logWithThreeArgs(message: String, a: Any?, b: Any?, c: Any?) = log("$message: $a, $b, $c")
}
