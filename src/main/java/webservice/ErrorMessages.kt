package webservice

import core.DefaultError

object ErrorMessages {
    /** The error a request reports until its observer learns better. */
    @JvmStatic
    fun defaultError() = DefaultError.create()
}
