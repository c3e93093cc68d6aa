/*
 * Builds retry requests for one addon from alternate identifiers of a title. An optional tmdb id
 * is formed first, then AddonCatalog supplies the alternates, the one labelled "imdb" is dropped,
 * and each remaining alternate becomes a suspend request from StreamRepository. The Set argument
 * is not read.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

class MovieSourceRequestBuilder(
    val tmdbId: Int?,
    val resolver: StreamRepository,
    val addon: Addon,
    val season: Int,
    val episode: Int,
    val title: String,
    val year: String,
    val includeAlternates: Boolean,
) : (Set<String>) -> List<suspend () -> List<Stream>> {

  override fun invoke(ignored: Set<String>): List<suspend () -> List<Stream>> {
    // Set only when an id exists and the addon supports the tmdb prefix; for example, id 550,
    // season 1, episode 2 gives "tmdb:550:1:2".
    val tmdbAlt =
            if (tmdbId == null || !StreamRepository.supportsIdPrefix(addon, "tmdb")) null
            else "tmdb:$tmdbId:$season:$episode"

    val alternates =
            AddonCatalog.buildAlternates(
                            title,
                            year,
                            tmdbAlt,
                            true,
                    )
                    .filter { it.label != "imdb" }

    val requests =
            alternates.map {
              // Each request gets sourceId "retry_" plus the alternate's label, and
              // includeAlternates is passed on as allowBroadFallback.
              StreamRepository.alternateRequest(
                      resolver = resolver,
                      addon = addon,
                      allowBroadFallback = includeAlternates,
                      id = it,
                      sourceId = "retry_${it.label}"
              )
            }

    return requests
  }
}
