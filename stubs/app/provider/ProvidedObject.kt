// Stand-in for a renamed library object that a Provider hands out, chosen by an int.
package app.provider

class ProvidedObject(@JvmField val kind: Int)
