package app.dns

/**
 * The upstream API a proxied request belongs to: ProxyInterceptor maps the host
 * (api.themoviedb.org, api.trakt.tv, mdblist.com) to one of these and routes the call through the
 * backend proxy; ThrottleRegistry keeps one Retry-After deadline per constant.
 *
 * Name from the callers (ThrottleRegistry, ProxyInterceptor use it in package app.dns without an
 * import); not the app.core memory tier. No twin in the tree.
 */
enum class MemoryTier {
    TMDB,
    TRAKT,
    MDBLIST,
}
