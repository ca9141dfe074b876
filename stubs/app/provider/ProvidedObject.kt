// Stand-in for an unidentified datatransport object that a Provider hands out (renamed app.provider.ProvidedObject).
package app.provider

class ProvidedObject(@JvmField val kind: Int)
