// Stand-in for Datatransport's SynchronizationGuard under an obfuscated name.
package p4

interface c_2
