// Stand-in for SwipeDismissBehavior's obfuscated field read (swipeDirection is package-private in Material): hands on to the field.
package com.google.android.material.behavior

val SwipeDismissBehavior<*>.swipeDirection: Int get() = this.swipeDirection
