// Stand-in for Kotlin's File.readBytes under an obfuscated name.
package l8

import java.io.File

object d_2 {
    fun a(file: File): ByteArray = file.readBytes()
}
