package fraudapi

/** A request; [body] is what is sent. */
class FraudValidationRequest(@JvmField val body: Any?) {
    /** The CAF token request (ws68): the user's e-mail (or login) and identifier. */
    constructor(email: String?, identifier: String) : this(mapOf("email" to email, "identifier" to identifier))
}
