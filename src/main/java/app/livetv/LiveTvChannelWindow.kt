/*
 * Holds one page of a category's channels: its offset, limit, total count, and the rows and
 * channels built for it.
 */
package app.livetv

data class LiveTvChannelWindow(
    val playlistId: String?,
    val categoryId: String,
    val offset: Int,
    val limit: Int,
    val total: Int,
    val rows: List<RowItem>,
    val channels: List<IPTVChannel>,
)
