// Stand-in for Play services' Status (not served here): a status and the resolution that fixes it, if any.
package com.google.android.gms.common.api

import android.app.PendingIntent

class Status(@JvmField val resolution: PendingIntent?)
