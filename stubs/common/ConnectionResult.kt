// Stand-in for Play services' ConnectionResult under a renamed package: a status code, SUCCESS and isSuccess.
package common

class ConnectionResult(@JvmField val statusCode: Int) {
    fun isSuccess() = statusCode == 0

    companion object {
        @JvmField val SUCCESS = ConnectionResult(0)
    }
}
