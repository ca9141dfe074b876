// Stand-in for the Places SDK's Place (not served here): a place's name and id.
package com.google.android.libraries.places.api.model

class Place(@JvmField val name: String?, @JvmField val id: String?)
