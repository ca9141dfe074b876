// Stand-in for emoji2's MetadataListReader (renamed metadata.FontMetadataReader): the metadata list over the font buffer.
package metadata

import flatbuffer.MetadataList
import java.nio.ByteBuffer

object FontMetadataReader {
    @JvmStatic fun read(buffer: ByteBuffer) = MetadataList().also { it.buffer = buffer }
}
