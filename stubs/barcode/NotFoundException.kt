// Stand-in for ZXing's NotFoundException (renamed barcode.NotFoundException; instance = getNotFoundInstance()).
package barcode

class NotFoundException private constructor() : Exception() {
    companion object {
        @JvmField val instance = NotFoundException()
    }
}
