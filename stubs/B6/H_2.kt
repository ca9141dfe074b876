// Stand-in for Datatransport's WorkScheduler provider (a b8.a_2) under an obfuscated name.
package B6

interface H_2 : b8.a_2<Any?>
