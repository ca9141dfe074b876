package core

/** Puts the web-service code of a request into its parameters. */
object ServiceParams {
    @JvmStatic
    fun putService(service: String, params: HashMap<String, String>) {
        params["ws"] = service
    }
}
