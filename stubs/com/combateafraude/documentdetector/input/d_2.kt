// Stand-in for an obfuscated CAF DocumentDetector SDK enum (automatic-capture options).
package com.combateafraude.documentdetector.input

enum class d_2 { b, c, d, e, f }
