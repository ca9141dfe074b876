// Stand-in for Datatransport's EventStore under an obfuscated name.
package o4

interface d_2
