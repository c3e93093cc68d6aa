/*
 * Wraps a list as a JsonElement. Equality and hash follow the wrapped list, and its text is the
 * elements joined by commas inside brackets.
 */
package app.json

/**
 * Essentially, an immutable wrapper around any list.
 */
class ReadOnlyJsonArray(private val content: List<JsonElement>) : JsonElement(), List<JsonElement> by content {
    override fun equals(other: Any?): Boolean = content == other

    override fun hashCode(): Int = content.hashCode()

    override fun toString(): String = content.joinToString(separator = ",", prefix = "[", postfix = "]")

    companion object
}
