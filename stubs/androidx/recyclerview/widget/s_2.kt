// Stand-in for androidx.recyclerview's DefaultItemAnimator under an obfuscated name.
package androidx.recyclerview.widget

typealias s_2 = DefaultItemAnimator
