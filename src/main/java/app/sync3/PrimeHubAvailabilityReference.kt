package app.sync3

/**
 * One title the app asks the PrimeHub backend about in a catalog-availability request
 * (CatalogAvailabilityRequest writes it as a "references" entry: key, media_type, tmdb_id,
 * imdb_id, title, titles, year; the answer's states come back by key).
 *
 * Built by CatalogAvailabilityRepository from a catalog item or a title's details: key is the
 * item's cache key, mediaType "movie" or "tv", ids only when valid (tmdb id > 0, imdb id
 * "tt" + digits), titles the item's other titles (at most 8), year only within 1888..2200.
 * The first commit's [PrimeHubCatalogAvailabilityReference] (the same seven fields), under the
 * name its callers give it.
 */
typealias PrimeHubAvailabilityReference = PrimeHubCatalogAvailabilityReference
