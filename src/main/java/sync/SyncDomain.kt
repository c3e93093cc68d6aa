package sync

/**
 * A user sync domain as HeroActions names it (`SyncDomain.PROGRESS`): the area a
 * [app.sync2.UserSyncInvalidation] carries, held there as [app.sync2.PrimeHubSettings].
 */
typealias SyncDomain = app.sync2.PrimeHubSettings
