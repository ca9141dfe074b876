// Stand-ins for the liveness SDK's renamed views (the oval, the logo, the debug overlay), plain Views here.
package com.jallelor.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HovalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

class JallelorLogoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

class LivenessDebugOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
