// Stand-in for FingerprintJS's safe-call helper (renamed reports.FutureUtils): getOrDefault runs the block, the default if it throws.
package reports

object FutureUtils {
    @JvmStatic
    fun <T> getOrDefault(block: () -> T, default: T): T = try { block() } catch (e: Throwable) { default }
}
