/*
 * Immutable value that groups a content id, label, list of types and key.
 */
package com.zenvaria.tv.data.repository

data class EpisodeRequestStep(
    val contentId: String,
    val label: String,
    val types: List<String>,
    val key: String,
)
