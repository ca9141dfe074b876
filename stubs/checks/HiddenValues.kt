// Stand-ins for the unidentified SDK's hidden-string keys (X.instance.value()); their encoded texts are not in this tree, so value() throws.
package checks

abstract class HiddenValue {
    val instance: HiddenValue get() = this

    fun value(): String = throw UnsupportedOperationException("hidden string, not decoded here")
}

object CommandName : HiddenValue()
object LeadingKey : HiddenValue()
object MiddleKey : HiddenValue()
object TrailingKey : HiddenValue()
object TypeKey : HiddenValue()
object TypeValue : HiddenValue()
object ConfigKey : HiddenValue()
object ModeKey : HiddenValue()
object PrimaryModeValue : HiddenValue()
object SecondaryModeValue : HiddenValue()
object TertiaryModeValue : HiddenValue()
object PrimaryEnabledKey : HiddenValue()
object PrimaryIntervalKey : HiddenValue()
object PrimaryCountKey : HiddenValue()
object PrimaryLimitKey : HiddenValue()
object SecondaryEnabledKey : HiddenValue()
object SecondaryIntervalKey : HiddenValue()
object SecondaryCountKey : HiddenValue()
object SecondaryLimitKey : HiddenValue()
