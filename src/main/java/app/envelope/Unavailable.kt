/*
 * Pairs a code with a message; equality compares both values.
 */
package app.envelope

data class Unavailable(
    val code: String,
    val message: String,
)
