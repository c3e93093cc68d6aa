package app.sync3

/**
 * PanelFallback under the name the auth pieces, AddonRepository and ReceiverDispatchFunction use:
 * UpdateCContinuation resumes `executeRetrying(client, request, episodeBody)` on it and callers ask
 * it for `buildApiUrl(path)`, both PanelFallback members. execute/executeRequest/apiUrl, their
 * callers' other names for executeRetrying/buildApiUrl, stand on PanelFallback as aliases;
 * the longer execute forms (AccountInfoParse's `policy =`, FetchWithEtag's
 * `(client, request, null, 12)`) are not written: what their extra arguments do is not shown.
 * PanelFallback is not in the build yet, so neither is this file.
 */
typealias PrimeHubRetry = PanelFallback
