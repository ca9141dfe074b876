// Stand-in for gms' parcel helper (zac) under a renamed name: the parcel format version read before writing.
package binder

object ParcelHelper {
    @JvmField val version = 0
}
