// ZXing's BitMatrix (com.google.zxing:core) under a renamed name.
package bitmatrix

typealias BitMatrix = com.google.zxing.common.BitMatrix
