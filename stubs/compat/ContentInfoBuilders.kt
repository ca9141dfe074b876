// Stand-in for androidx core's ContentInfoCompat builder setters (API 31): hand on to the platform ContentInfo.Builder.
package compat

import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object ContentInfoBuilders {
    @JvmStatic fun applyExtras(builder: ContentInfo.Builder, extras: Bundle?) { builder.setExtras(extras) }
    @JvmStatic fun applyLinkUri(builder: ContentInfo.Builder, uri: Uri?) { builder.setLinkUri(uri) }
    @JvmStatic fun applyFlags(builder: ContentInfo.Builder, flags: Int) { builder.setFlags(flags) }
}
