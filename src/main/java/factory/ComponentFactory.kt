package factory

/** A module of InteractorModule; the int picks which feature it serves. */
class ComponentFactory(val kind: Int)
