// Stand-in for Play services' ConnectionResult (not served here): the SUCCESS status code.
package com.google.android.gms.common

object ConnectionResult {
    const val SUCCESS = 0
}
