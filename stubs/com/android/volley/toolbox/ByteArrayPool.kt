// Stand-in for Volley's ByteArrayPool (com.android.volley:volley is not in the pom): keeps returned buffers for reuse.
package com.android.volley.toolbox

class ByteArrayPool(private val sizeLimit: Int) {
    private val buffers = ArrayList<ByteArray>()

    @Synchronized fun getBuf(len: Int): ByteArray {
        val i = buffers.indexOfFirst { it.size >= len }
        return if (i >= 0) buffers.removeAt(i) else ByteArray(len)
    }

    @Synchronized fun returnBuf(buf: ByteArray?) {
        if (buf != null && buf.size <= sizeLimit) buffers.add(buf)
    }
}
