// Stand-in for CameraX's renamed Config: its options kept in a map.
package camera

import actions.IndexedAction

open class Config(@JvmField val options: MutableMap<Option, Any?> = LinkedHashMap()) {
    class Option(val id: String, val token: Any? = null)

    fun forEachOption(action: IndexedAction) {
        for (option in options.keys.toList()) if (!action.onOption(option)) return
    }

    fun listOptions(): Set<Option> = options.keys

    fun containsOption(option: Option): Boolean = options.containsKey(option)

    fun retrieveOption(option: Option): Any? = options[option]
}
