// Stand-in for Datatransport's AlarmManagerSchedulerBroadcastReceiver (not served here): its obfuscated static a, only read.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

class AlarmManagerSchedulerBroadcastReceiver {
    companion object {
        @JvmField var a = 0
    }
}
