// Stand-ins for ZXing's AlignmentPattern and AlignmentPatternFinder (package-private in com.google.zxing:core, so renamed alignment.*); ResultPoint is ZXing's own.
package alignment

import bitmatrix.BitMatrix
import kotlin.math.abs

typealias ResultPoint = com.google.zxing.ResultPoint

class AlignmentPattern(x: Float, y: Float, @JvmField val estimatedModuleSize: Float) : ResultPoint(x, y)

class AlignmentPatternFinder(
    @JvmField val image: BitMatrix,
    @JvmField val startX: Int,
    @JvmField val startY: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val moduleSize: Float,
) {
    @JvmField val possibleCenters = ArrayList<AlignmentPattern>()

    /** Whether the three runs are each about one module wide. */
    fun foundPatternCross(counts: IntArray) = counts.all { abs(moduleSize - it) < moduleSize / 2f }

    /** Keeps a candidate centre; gives it back once it is seen a second time close by. */
    fun handlePossibleCenter(i: Int, j: Int, counts: IntArray): AlignmentPattern? {
        val size = counts.sum() / 3f
        val centerX = j - counts[2] - counts[1] / 2f
        val seen = possibleCenters.firstOrNull { abs(it.x - centerX) <= size && abs(it.y - i) <= size }
        if (seen != null) return AlignmentPattern((seen.x + centerX) / 2f, (seen.y + i) / 2f, (seen.estimatedModuleSize + size) / 2f)
        possibleCenters.add(AlignmentPattern(centerX, i.toFloat(), size))
        return null
    }
}
