// Stand-in for the liveness SDK's renamed renderer view, a plain View here.
package com.jallelor.sdk.render

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RendererView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
