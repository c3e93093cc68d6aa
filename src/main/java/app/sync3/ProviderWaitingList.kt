/*
 * Value object pairing a playlist id with its name.
 */
package app.sync3

data class ProviderWaitingList(
    val playlistId: Int,
    val name: String
)
