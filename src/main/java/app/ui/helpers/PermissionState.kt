package app.ui.helpers

/** The user's rental status the QR screen reads: 0 or 1 may rent; any other value must pay first. */
object PermissionState {
    @JvmField var status = 0
}
