// Stand-ins for emoji2's EmojiMetadata and MetadataRepo.Node.
package emoji

import flatbuffer.MetadataItem

class EmojiMetadata(@JvmField val repo: Any?, @JvmField val index: Int) {
    fun item() = MetadataItem()

    /**
     * This stub always gives 0, while emoji2 reads the count from the metadata item.
     */
    fun codepointsLength() = 0
}

class EmojiNode(@JvmField val size: Int) {
    fun put(metadata: EmojiMetadata, start: Int, end: Int) {}
}
