package account

/** The user refresh: the user's name and login (e-mail, or the document when there is no login). */
class UserUpdateRequest(val name: String, val login: String?) {
    val body get() = mapOf("name" to name, "login" to (login ?: ""))
}
