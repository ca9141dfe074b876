// Stand-ins for DataStore's CorruptionException and CorruptionHandler (renamed corruption.*).
package corruption

import java.io.IOException

class CorruptionException(message: String, cause: Throwable? = null) : IOException(message, cause)

interface CorruptionHandler {
    fun handleCorruption(exception: CorruptionException?): Any?
}
