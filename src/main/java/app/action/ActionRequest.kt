package app.action

/** A message's callback, sent to the server as a message (ws67) under the user's name. */
class ActionRequest(callBack: String, userName: String) {
    @JvmField val body = mapOf("message" to callBack, "name" to userName)
}
