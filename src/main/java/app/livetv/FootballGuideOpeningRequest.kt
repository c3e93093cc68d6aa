/*
 * Pairs a request id with a channel name and the display channel id it expects.
 */
package app.livetv

data class FootballGuideOpeningRequest(
    val requestId: Long,
    val channelName: String,
    val expectedDisplayChannelId: String,
)
