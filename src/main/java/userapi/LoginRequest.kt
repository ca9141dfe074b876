package userapi

/** A request; [body] is what is sent. */
class LoginRequest(@JvmField val body: Any?)
