/*
 * Pairs a matched series episode with its integer score and match kind.
 */
package com.zenvaria.tv.data.repository

data class ResolverEpisodeHit(val episode: XtreamSeriesEpisode, val score: Int, val kind: String)
