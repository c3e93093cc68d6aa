/*
 * Holds a live TV source index with its status, optional navigation row, variants and channels.
 * The one-argument constructor builds an index that has only a status, no row and empty lists.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel

data class LiveTvPlaybackSourceIndex(
    val state: IndexStatus,
    val row: LiveTvNavigationRow?,
    val variants: List<LiveTvNavigationVariant>,
    val channels: List<Channel>,
) {
    constructor(state: IndexStatus) : this(state, null, emptyList(), emptyList())

    // Mostra só o tamanho das listas.
    override fun toString(): String =
        "LiveTvPlaybackSourceIndex(state=$state, variants=${variants.size}, hydrated=${channels.size})"
}
