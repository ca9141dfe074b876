// Stand-ins for Crashlytics' report model (renamed reports.*): each keeps the fields it is built with.
package reports

import java.nio.charset.Charset

class CrashReport {
    companion object {
        @JvmField val UTF_8: Charset = Charsets.UTF_8
    }
}

class BuildIdMapping(val arch: String?, val libraryName: String?, val buildId: String?)

class ReportFile(val filename: String?, val contents: ByteArray?)

class RolloutVariant(val rolloutId: String?, val variantId: String?)

class ThreadInfo(val importance: Int?, val name: String?, val frames: List<*>?)

class BinaryImage(val baseAddress: Long?, val size: Long?, val name: String?, val uuid: String?)
