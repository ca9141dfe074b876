// Stand-in for androidx core's FontProvider content-provider client role under a renamed name: query and close.
package fonts

import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal

interface ProviderQuery {
    fun queryProvider(uri: Uri?, projection: Array<String>?, selection: Array<String>?, cancellationSignal: CancellationSignal?): Cursor?
    fun close()
}
