package shared

class SharedInteractor(val kind: Int)
