package com.zenvaria.tv.data.model

/**
 * What the app knows of a stream's release besides the addon's own fields: the release title and
 * scene name, the indexer, labels, the size in bytes, whether it is cached or flagged, and the
 * headers (and cookie) its requests need.
 */
data class StreamMeta(
    val flagged: Boolean = false,
    val cached: Boolean? = null,
    val indexer: String? = null,
    val labels: List<String>? = null,
    val headerSet: HeaderSet? = null,
    val sceneName: String? = null,
    val sizeBytes: Long? = null,
    val title: String? = null,
)
