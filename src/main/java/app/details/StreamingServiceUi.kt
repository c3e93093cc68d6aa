/*
 * Holds a streaming service name and an optional logo URL.
 */
package app.details

data class StreamingServiceUi(
    val name: String,
    val logoUrl: String?
)
