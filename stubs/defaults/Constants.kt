// Stand-in for a library's default constants holder (renamed defaults.Constants).
package defaults

class Constants {
    companion object {
        @JvmField val DEFAULT = Constants()
    }
}
