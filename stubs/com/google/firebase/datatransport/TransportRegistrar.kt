// Stand-in for Firebase's TransportRegistrar factories (renamed a/b/c): there is no transport runtime here, so each gives null.
package com.google.firebase.datatransport

import app.common.KmlDocument

object TransportRegistrar {
    @JvmStatic fun a(container: KmlDocument): Any? = null
    @JvmStatic fun b(container: KmlDocument): Any? = null
    @JvmStatic fun c(container: KmlDocument): Any? = null
}
