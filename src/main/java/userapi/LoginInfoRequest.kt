package userapi

/** A request; [body] is what is sent. */
class LoginInfoRequest(@JvmField val body: Any?)
