package remote

/**
 * app.sync3.PanelFallback under the name LiveGuideFetcher imports: it asks it for an endpoint URL
 * of the API base and to execute a request on a given client, as the PrimeHubRetry callers do
 * (buildApiUrl / executeRetrying; rule 1 join).
 */
typealias ApiClient = app.sync3.PanelFallback
