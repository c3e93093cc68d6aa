/*
 * Holds an addon name with its optional source, and nothing more.
 */
package app.sync3

data class Health(
    val addon: String,
    val source: String?,
)
