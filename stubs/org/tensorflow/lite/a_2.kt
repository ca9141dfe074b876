// Stand-in for TFLite's DataType under its obfuscated name (ordinal 0 FLOAT32, 2 UINT8) and its byte size.
package org.tensorflow.lite

enum class a_2(@JvmField val byteSize: Int) { FLOAT32(4), INT32(4), UINT8(1), INT64(8) }
