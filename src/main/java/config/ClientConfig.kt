package config

import android.content.Context

/** The context module of InteractorModule: hands the screen's context to the providers. */
class ClientConfig(@JvmField val context: Context?, val kind: Byte = 0)
