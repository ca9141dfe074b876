// Stand-in for a merged library class (renamed support.Composite): ZXing's GenericGFPoly (field, coefficients), Crashlytics' settings client (url, response parsing, query and headers) and FingerprintJS's transports, each a pair of parts.
package support

import galois.GaloisField
import net.RequestSpec
import org.json.JSONObject
import settingsdata.SettingsQuery

class Composite(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int, @JvmField val flag: Boolean) {
    /** A polynomial over [field], highest coefficient first; leading zeros are dropped. */
    constructor(field: GaloisField, coefficients: IntArray) : this(field, stripped(coefficients), 0, false)

    private val field get() = first as GaloisField
    private val coefficients get() = second as IntArray

    fun degree() = coefficients.size - 1

    fun isZero() = coefficients[0] == 0

    fun coefficient(degree: Int) = coefficients[coefficients.size - 1 - degree]

    fun evaluateAt(a: Int): Int {
        if (a == 0) return coefficient(0)
        var result = 0
        for (c in coefficients) result = field.multiply(a, result) xor c
        return result
    }

    fun addOrSubtract(other: Composite): Composite {
        if (isZero()) return other
        if (other.isZero()) return this
        val (small, large) = if (coefficients.size <= other.coefficients.size) coefficients to other.coefficients else other.coefficients to coefficients
        val sum = large.copyOf()
        val offset = large.size - small.size
        for (i in small.indices) sum[offset + i] = sum[offset + i] xor small[i]
        return Composite(field, sum)
    }

    fun multiplyBy(scalar: Int): Composite =
        if (scalar == 0) field.zero else Composite(field, IntArray(coefficients.size) { field.multiply(coefficients[it], scalar) })

    /** The settings answer as JSON. */
    fun parseResponse(body: String): JSONObject = JSONObject(body)

    companion object {
        private fun stripped(c: IntArray): IntArray {
            val start = c.indexOfFirst { it != 0 }
            return if (c.size <= 1 || start == 0) c else if (start < 0) intArrayOf(0) else c.copyOfRange(start, c.size)
        }

        @JvmStatic fun queryParams(query: SettingsQuery): Map<String, String> = mapOf("instance" to query.instanceIdentifier)

        @JvmStatic fun applyHeaders(request: RequestSpec, query: SettingsQuery) {
            request.headers["X-CRASHLYTICS-GOOGLE-APP-ID"] = query.googleAppId
        }
    }
}

/** FingerprintJS's tagged signal value (selects its role by an int). */
class TaggedValue(@JvmField val kind: Int)
