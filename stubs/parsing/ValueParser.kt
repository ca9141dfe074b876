// Stand-in for the unidentified SDK's value parser: parseLong reads the number that follows a key in a text.
package parsing

import checks.Failure
import checks.Outcome
import checks.Success

object ValueParser {
    @JvmStatic fun parseLong(text: String, key: String): Outcome {
        val match = Regex(Regex.escape(key) + "\\D*?(-?\\d+)").find(text) ?: return Failure(NoSuchElementException(key))
        return Success(match.groupValues[1].toLong())
    }
}
