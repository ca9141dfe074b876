// Stand-in for androidx ProfileInstaller's DiagnosticsCallback (onDiagnostic, onResult).
package profile

interface ProfileCallback {
    fun onDiagnostic()
    fun onResult(code: Int, data: Any?)
}
