// Stand-in for Play services' ResolvableApiException under a renamed name: a failure whose status carries the resolution to start.
package app.errors

import com.google.android.gms.common.api.Status

class ResolvableFailure(@JvmField val status: Status) : Exception()
