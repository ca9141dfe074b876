// Stand-in for Datatransport's WorkScheduler provider (a javax.inject.Provider) under an obfuscated name.
package B6

interface H_2 : javax.inject.Provider<Any?>
