package historyapi

/** A request; [body] is what is sent. */
class HistoryPageRequest(@JvmField val body: Any?) {
    /** The usage history screen's form. */
    constructor(token: String?, userAndOrEmail: String?, userId: String?, period: String?) :
        this(mapOf("token" to token, "userAndOrEmail" to userAndOrEmail, "userId" to userId, "period" to period))
}
