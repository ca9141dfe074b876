// Stand-in for fragment's BackStackRecord under its obfuscated name a_2: a new transaction on the manager.
package androidx.fragment.app

fun a_2(manager: FragmentManager): FragmentTransaction = manager.beginTransaction()
