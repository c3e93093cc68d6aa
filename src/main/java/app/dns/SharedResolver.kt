package app.dns

/**
 * The process-wide DNS resolver (NetworkChangeCallback resets it on a network switch,
 * DnsResolver mode 2 and probeDns read it).
 *
 * Joined: it is the CachedDns that HttpClients builds once and hands to every client
 * (HttpClients.getDnsResolver()); this top-level name only forwards to it, so both share one
 * cache.
 */
internal val dnsResolver: CachedDns
    get() = HttpClients.getDnsResolver()
