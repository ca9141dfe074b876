// Stand-in for FingerprintJS's user-manager signal source (renamed common.UserInfoSource).
package common

class UserInfoSource(@JvmField val userManager: Any?, @JvmField val version: Int)
