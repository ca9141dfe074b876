package callback

/** A module of InteractorModule; the int picks which feature it serves. */
class CallbackFactory(val kind: Int)
