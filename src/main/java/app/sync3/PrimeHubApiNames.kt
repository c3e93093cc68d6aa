package app.sync3

/*
 * Names the request pieces of app/sync3 (and a few repositories) give the PrimeHub backend API.
 * Their callers use the same members (httpClient, fetchJsonWithDefaults, postAndParse,
 * toNonBlankMap, parseResponseBody, optNonEmptyString, the timeout presets ...) on the same backend
 * paths, so each is PrimeHubApi under another name (rule 1 join).
 */

/** PrimeHubApi under the name the sync/v2 delta and live-edit pieces use. */
typealias SyncApiClient = PrimeHubApi

/** PrimeHubApi under the name the source-marks/source-quality/clear pieces use. */
typealias HubApi = PrimeHubApi

/** PrimeHubApi under the name the events/advisories/descriptor pieces use. */
typealias ApiClient = PrimeHubApi

/** PrimeHubApi under the name the mutations/presence/evidence pieces use. */
typealias BackendApi = PrimeHubApi

/**
 * A catalog availability reference under the name EvidenceUploader uses: the same fields
 * (key, mediaType, tmdbId, imdbId, title, titles, year) as PrimeHubAvailabilityReference.
 */
typealias AvailabilityReference = PrimeHubAvailabilityReference

/**
 * The content advisory answer under the name fetchContentAdvisories builds: the same fields
 * (status, the answer's imdb_id, warnings, generalForSeries, policyRevision, stale) as
 * PrimeHubContentAdvisory (the fetcher's `targetId =` argument is its `imdbId`).
 */
typealias ContentAdvisory = PrimeHubContentAdvisory

/** One advisory warning under the name fetchContentAdvisories builds: PrimeHubContentAdvisoryWarning (same seven fields). */
typealias ContentAdvisoryWarning = PrimeHubContentAdvisoryWarning

/** A ranked catalog item under the name CatalogRankedPage(Loader) use: PrimeHubCatalogRankedItem (same fields). */
typealias PrimeHubRankedItem = PrimeHubCatalogRankedItem
