// Stand-in for androidx core's FontProvider content-provider client role under a renamed name (fonts.ProviderQuery, moved: a package "fonts" on the class path hides the host's fonts from Robolectric): query and close.
package fontprovider

import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal

interface ProviderQuery {
    fun queryProvider(uri: Uri?, projection: Array<String>?, selection: Array<String>?, cancellationSignal: CancellationSignal?): Cursor?
    fun close()
}
