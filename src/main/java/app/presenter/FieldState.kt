package app.presenter

/** A form field's state: its key, its value, and whether it is filled. */
class FieldState(@JvmField val key: String?, @JvmField val value: Any?, @JvmField val status: FieldStatus)

enum class FieldStatus { FILLED, EMPTY }
