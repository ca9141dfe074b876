// Stand-in for androidx.recyclerview's DividerItemDecoration (vertical) under an obfuscated name.
package androidx.recyclerview.widget

import android.content.Context

class z_2(context: Context) : DividerItemDecoration(context, VERTICAL)
