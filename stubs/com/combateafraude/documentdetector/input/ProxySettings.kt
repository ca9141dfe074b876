// Stand-in for the CAF DocumentDetector SDK's proxy settings (a = host, b = port).
package com.combateafraude.documentdetector.input

class ProxySettings(private val host: String, private val port: Int) {
    fun a() = host
    fun b() = port
}
