package fraudapi

/** A request; [body] is what is sent. */
class FraudCheckRequest(@JvmField val body: Any?) {
    /** The CAF document check (ws65): e-mail (or login), CPF, the selfie and up to two document captures. */
    constructor(email: String?, cpf: String, selfie: String, document1: String, document2: String) :
        this(mapOf("email" to email, "cpf" to cpf, "selfie" to selfie, "document1" to document1, "document2" to document2))
}
