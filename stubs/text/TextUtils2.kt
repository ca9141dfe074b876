// Stand-in for android.text.TextUtils under a renamed name.
package text

typealias TextUtils2 = android.text.TextUtils
