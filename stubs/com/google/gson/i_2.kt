// Stand-in for Gson under its obfuscated name.
package com.google.gson

typealias i_2 = Gson
