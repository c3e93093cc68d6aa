/*
 * Pairs an addon and an optional original language with an accuracy score.
 */
package app.sync3

data class Trust(
    val addon: String,
    val originalLanguage: String?,
    val accuracy: Double,
)
