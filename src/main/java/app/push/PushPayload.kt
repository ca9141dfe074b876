package app.push

/** The push message being shown: its title, text and image address ("" when it has none). */
object PushPayload {
    @JvmStatic var title: String = ""
    @JvmStatic var message: String = ""
    @JvmStatic var imageUrl: String = ""
}
