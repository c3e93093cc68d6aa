/*
 * Data class holding one provider id; instances with equal ids compare equal.
 */
package app.livetv

internal data class ChangeProvider(
    private val providerId: String,
)
