package listener

/** A module of InteractorModule; the int picks which feature it serves. */
class ListenerFactory(val kind: Int)
