// Stand-in for ZXing's Result and BarcodeFormat (renamed package; com.google.zxing:core is the real thing): the text read and its format.
package barcode

enum class BarcodeFormat { QR_CODE }

class ScanResult(val text: String, val format: BarcodeFormat)
