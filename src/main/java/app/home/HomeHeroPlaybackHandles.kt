/*
 * Bundles an ExoPlayer with an HLS source factory and an optional default media source factory.
 */
package app.home

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource

data class HomeHeroPlaybackHandles(
    val player: ExoPlayer,
    val hlsFactory: HlsMediaSource.Factory,
    val collectionVideoFactory: androidx.media3.exoplayer.source.DefaultMediaSourceFactory?
)
