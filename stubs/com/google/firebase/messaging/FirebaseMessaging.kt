// Stand-in for Firebase Cloud Messaging (e = getToken): no FirebaseApp is set up here, so getInstance() fails as the real one does then.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

abstract class FirebaseMessaging {
    abstract fun e(): Task<String>

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseMessaging =
            throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
