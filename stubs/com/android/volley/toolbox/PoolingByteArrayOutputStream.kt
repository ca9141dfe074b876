// Stand-in for Volley's PoolingByteArrayOutputStream (com.android.volley:volley is not in the pom): a ByteArrayOutputStream.
package com.android.volley.toolbox

import java.io.ByteArrayOutputStream

class PoolingByteArrayOutputStream(val pool: ByteArrayPool, size: Int) : ByteArrayOutputStream(size)
