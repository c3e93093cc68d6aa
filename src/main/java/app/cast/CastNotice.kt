/*
 * Immutable notice carrying a message, an error flag and an optional id.
 */
package app.cast

data class CastNotice(val message: String, val isError: Boolean, val id: Long? = null)
