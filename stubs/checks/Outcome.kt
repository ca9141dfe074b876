// Stand-ins for the unidentified SDK's results and parsed config: Outcome (Success/Failure), ShortCircuit, ParsedTriple, RemoteConfig, ParsedConfig, PayloadDecoder, Modes and the two variants.
package checks

import modes.Mode
import strategy.FutureUtils

abstract class Outcome

class Success(@JvmField val value: Any?) : Outcome()

class Failure(@JvmField val error: Throwable) : Outcome()

class ShortCircuit : RuntimeException()

class ParsedTriple(@JvmField val first: Long, @JvmField val second: Long, @JvmField val third: Long)

class RemoteConfig(
    @JvmField val mode: Mode, @JvmField val primaryEnabled: Boolean, @JvmField val primaryInterval: Long,
    @JvmField val primaryCount: Int, @JvmField val primaryLimit: Int, @JvmField val secondaryEnabled: Boolean,
    @JvmField val secondaryInterval: Long, @JvmField val secondaryCount: Int, @JvmField val secondaryLimit: Int
)

class ParsedConfig(@JvmField val config: RemoteConfig, @JvmField val variant: FutureUtils)

interface PayloadDecoder {
    fun decode(payload: ByteArray): ByteArray
}

object Modes {
    @JvmField val primary = Mode()
    @JvmField val secondary = Mode()
    @JvmField val tertiary = Mode()
}

class MatchedVariant : FutureUtils() {
    companion object {
        @JvmField val instance = MatchedVariant()
    }
}

class FallbackVariant : FutureUtils()
