package provider

/** A module of InteractorModule; the int picks which feature it serves. */
class ProviderFactory(val kind: Int)
