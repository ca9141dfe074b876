// Stand-ins for emoji2's flatbuffer MetadataList and MetadataItem tables.
package flatbuffer

import java.nio.ByteBuffer

open class Table {
    @JvmField
    var buffer: ByteBuffer = ByteBuffer.allocate(0)

    @JvmField
    var position = 0

    /** The field's offset in this table, or 0 when the table lacks it (flatbuffers' __offset). */
    fun offset(field: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (field < buffer.getShort(vtable)) buffer.getShort(vtable + field).toInt() else 0
    }
}

class MetadataList : Table()

class MetadataItem : Table()
