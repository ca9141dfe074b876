// Stand-in for Crashlytics' RolloutAssignment builder (renamed builders.RolloutAssignmentBuilder): keeps the fields; build() gives the filled builder.
package builders

import reports.RolloutVariant

class RolloutAssignmentBuilder(val kind: Int, val flag: Boolean) {
    var parameterKey: String? = null
    var templateVersion = 0L
    var rolloutVariant: RolloutVariant? = null
    var parameterValue: String? = null

    fun build() = this
}
