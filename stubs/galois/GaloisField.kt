// Stand-ins for ZXing's GenericGF (renamed galois.GaloisField; its tables are given) and ReedSolomonException (galois.DecodeException).
package galois

import support.Composite

class DecodeException(message: String) : Exception(message)

class GaloisField(@JvmField val expTable: IntArray, @JvmField val logTable: IntArray, @JvmField val generatorBase: Int) {
    @JvmField val size = expTable.size
    @JvmField val zero = Composite(this, intArrayOf(0))
    @JvmField val one = Composite(this, intArrayOf(1))

    fun multiply(a: Int, b: Int): Int =
        if (a == 0 || b == 0) 0 else expTable[(logTable[a] + logTable[b]) % (size - 1)]

    fun inverse(a: Int): Int {
        if (a == 0) throw ArithmeticException()
        return expTable[size - logTable[a] - 1]
    }
}
