// Stand-in for androidx.activity's ActivityResultRegistry subclass under an obfuscated name (f_2): a and b hand on to dispatchResult.
package androidx.activity

import android.content.Intent
import androidx.activity.result.ActivityResultRegistry

abstract class f_2 : ActivityResultRegistry() {
    fun a(requestCode: Int, result: Any?) = dispatchResult(requestCode, result)

    fun b(requestCode: Int, resultCode: Int, data: Intent?) = dispatchResult(requestCode, resultCode, data)
}
