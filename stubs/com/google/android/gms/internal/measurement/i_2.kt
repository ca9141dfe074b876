// Stand-in for gms measurement's control-flow script value (zzag).
package com.google.android.gms.internal.measurement

class i_2 : o_2
