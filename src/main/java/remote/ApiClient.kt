package remote

/**
 * The PrimeHub backend API under the name LiveGuideFetcher imports (endpointUrl, execute,
 * httpClient): the same members as app.sync3.PrimeHubApi (rule 1 join).
 */
typealias ApiClient = app.sync3.PrimeHubApi
