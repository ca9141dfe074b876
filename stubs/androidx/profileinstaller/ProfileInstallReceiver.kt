// Stand-in for androidx ProfileInstaller's ProfileInstallReceiver (profileinstaller is not served): a BroadcastReceiver whose result code is set.
package androidx.profileinstaller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ProfileInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
