/*
 * Holds seven device build strings as one immutable value with generated equality.
 */
package app.envelope

internal data class BuildInfo(
    val fingerprint: String,
    val hardware: String,
    val product: String,
    val device: String,
    val model: String,
    val manufacturer: String,
    val brand: String,
)
