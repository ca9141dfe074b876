// Stand-in for appcompat's AlertDialog.Builder under a renamed name (app.alert.AlertDialogBuilder).
package app.alert

typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
