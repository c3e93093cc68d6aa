/*
 * Finds a ConnectionHub entry by its exact code, or null, and checks case-sensitively whether any
 * throwable's message, with null read as empty, contains any of the given texts.
 */
package app.envelope

object ErrorUtils {
    fun findByCode(code: String): ConnectionHub? {
        return ConnectionHub.entries.firstOrNull { it.code == code }
    }

    fun containsAnyMessage(list: List<Throwable>, vararg messages: String): Boolean {
        return list.any { error ->
            messages.any { message ->
                error.message.orEmpty().contains(message, ignoreCase = false)
            }
        }
    }
}
