// Stand-in for Crashlytics' CachedSettingsIo under an obfuscated name (com.google.gson.internal.e_2): b is the settings cache file.
package com.google.gson.internal

import java.io.File

class e_2(@JvmField val b: File)
