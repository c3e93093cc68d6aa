package sync

/**
 * The account's user-sync service under the name MainActivity (field-injected dagger.Lazy) and
 * app/player PlayerViewModel (constructor parameter) import. Joined: it is
 * [app.sync2.UserSyncManager], the only user-sync binding of the app's graph (SwitchingProvider
 * builds UserSyncManager and hands it to every consumer); MainActivity uses it the way
 * UserSyncManager works: a current session that is null when signed out (currentScope), syncs run
 * on its IO dispatcher (ioDispatcher).
 */
typealias UserSyncRepository = app.sync2.UserSyncManager
