/*
 * Wraps a playback identity match as an accepted RepositoryMarker result.
 */
package com.zenvaria.tv.data.repository

data class Accepted(val match: PlaybackIdentityMatch) : RepositoryMarker
