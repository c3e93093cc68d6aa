/*
 * Playback marker carrying an error code, a message and an optional reseller value.
 */
package com.zenvaria.tv.data.repository

data class Unavailable(val code: String, val message: String, val reseller: String?) : PlaybackMarker
