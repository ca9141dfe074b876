// Stand-ins for Firebase's executor qualifiers (@Background, @Lightweight, @Blocking, @UiThread) under renamed names.
package app.qualifiers

annotation class BackgroundQualifier

annotation class LightweightQualifier

annotation class BlockingQualifier

annotation class UiThreadQualifier
