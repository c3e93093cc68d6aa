/*
 * Holds the display fields of one live TV channel row as an immutable value with field-by-field
 * equality and copy.
 */
package app.livetv

data class LiveTvChannelRow(
    val id: String,
    val name: String,
    val logo: String?,
    val groupName: String,
    val providerChannelNumber: String?,
    val playlistId: String?,
    val isFavorite: Boolean,
    val isRecent: Boolean,
    val isAdult: Boolean,
    val isManuallyBlocked: Boolean,
    val hasCatchupEvidence: Boolean,
    val qualityLabel: String?,
    val language: String?,
    val country: String?,
    val variantCount: Int,
    val presentationOrdinal: Int?
)
