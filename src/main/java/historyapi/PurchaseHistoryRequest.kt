package historyapi

/** A request; [body] is what is sent. */
class PurchaseHistoryRequest(@JvmField val body: Any?) {
    /** The history screens' form (token, e-mail or login, user id, period in days). */
    constructor(token: String?, email: String?, userId: String?, period: String?) :
        this(mapOf("token" to token, "email" to email, "userId" to userId, "period" to period))
}
