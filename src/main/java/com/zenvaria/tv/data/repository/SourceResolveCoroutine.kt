/*
 * Adds resolveSource to IptvRepository, delegating unchanged to loadFromSource and returning its
 * result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

suspend fun IptvRepository.resolveSource(
    source: XtreamPlaylistSource,
    activeProfileId: String?,
    identity: PlaybackMediaIdentity?,
    allowNetwork: Boolean
) = loadFromSource(source, activeProfileId, identity, allowNetwork)
