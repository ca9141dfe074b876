// Stand-in for FingerprintJS's package-manager signal source (renamed packages.PackageInfoSource).
package packages

class PackageInfoSource(@JvmField val packageManager: Any?, @JvmField val version: Int)
