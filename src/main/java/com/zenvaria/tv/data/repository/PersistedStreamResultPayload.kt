/*
 * Holds saved stream results with their streams, subtitles, optional episode identity, creation
 * time in milliseconds, addon revision and a schema version that defaults to 9.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Device
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.Stream2

data class PersistedStreamResultPayload(val streams: List<Stream2>, val subtitles: List<Device>, val episodeIdentity: EpisodeIdentity?, val createdAtMs: Long, val schemaVersion: Int = 9, val addonRevision: String?)
