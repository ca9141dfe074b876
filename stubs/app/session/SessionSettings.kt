// Stand-in for Crashlytics' Settings.SessionData (renamed app.session.SessionSettings): the session limits it is built with.
package app.session

class SessionSettings(@JvmField val maxCustomExceptionEvents: Int)
