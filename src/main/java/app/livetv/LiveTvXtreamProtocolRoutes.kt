/*
 * Pairs two Xtream route strings, one for HLS and one for TS.
 */
package app.livetv

internal data class LiveTvXtreamProtocolRoutes(
    val hls: String,
    val ts: String
)
