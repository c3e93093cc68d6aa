/*
 * Records which playlist was refused, why, and for which account.
 */
package app.sync3

data class ProviderRefusal(
    val playlistId: Int,
    val reason: String,
    val account: String
)
