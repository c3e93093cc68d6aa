package com.zenvaria.tv.data.repository

/**
 * The realtime sync connection as RealtimeSyncManager publishes it (syncStatusFlow): not signed in
 * (also signed out, offline mode or an upgrade required), reconnecting, connected, showing cached
 * data, working offline from the cache, a sync conflict or an error. The constants are the ones the
 * manager and its collectors (ConnectionStateCollector, ReconnectCollector) set.
 */
enum class ConnectionState {
    NOT_SIGNED_IN,
    RECONNECTING,
    CONNECTED,
    CACHE_SHOWN,
    OFFLINE_CACHE,
    CONFLICT,
    ERROR,
}
