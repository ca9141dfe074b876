// Crashlytics' CurrentTimeProvider under a renamed name (the same as app.time.TimeProvider).
package clock

typealias CurrentTimeProvider = app.time.TimeProvider
