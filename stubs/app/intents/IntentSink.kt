// Stand-in for an unidentified library callback (renamed app.intents.IntentSink) that takes an intent and a code.
package app.intents

import android.content.Intent

interface IntentSink {
    fun accept(intent: Intent, code: Int)
}
