// Stand-in for Google Maps' renamed RuntimeRemoteException.
package errors

class RemoteFailure(val kind: Int, cause: Throwable) : RuntimeException(cause)
