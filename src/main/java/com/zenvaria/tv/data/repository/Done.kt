/*
 * A catalog status variant that carries one playback marker as its outcome.
 */
package com.zenvaria.tv.data.repository

data class Done(val outcome: PlaybackMarker) : CatalogStatus
