/*
 * Reusable predicate that rejects empty or whitespace-only strings. The companion holds one shared
 * instance.
 */
package app.livetv

internal class NotBlankPredicate : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.isNotBlank()
    }

    companion object {
        val isNotBlank = NotBlankPredicate()
    }
}
