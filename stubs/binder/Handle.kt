// Stand-in for a gms binder handle.
package binder

class Handle
