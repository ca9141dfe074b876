package view

/** A module of InteractorModule; the int picks which feature it serves. */
class ViewFactory(val kind: Int)
