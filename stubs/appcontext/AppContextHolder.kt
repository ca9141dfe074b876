// Stand-in for FingerprintJS's application-context holder (renamed appcontext.AppContextHolder).
package appcontext

import android.content.Context

class AppContextHolder(@JvmField val context: Context, @JvmField val flags: Byte)
