package app.sync3

/**
 * PanelFallback under the name the auth pieces, AddonRepository and ReceiverDispatchFunction use:
 * UpdateCContinuation resumes `executeRetrying(client, request, episodeBody)` on it and callers ask
 * it for `buildApiUrl(path)`, both PanelFallback members (execute/executeRequest/apiUrl are their
 * callers' other names for executeRetrying/buildApiUrl, not written: PanelFallback is not in the
 * build yet, so neither is this file).
 */
typealias PrimeHubRetry = PanelFallback
