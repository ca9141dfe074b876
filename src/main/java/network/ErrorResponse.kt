package network

/** An error answer from the app's server. */
class ErrorResponse(message: String?) : Exception(message)
