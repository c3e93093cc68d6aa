package app.sync2

/**
 * The sync domains by group, as EnqueueProfileFetchLambda names them when it picks which domains a
 * profile sync fetches. The groups are SyncPlanner's (the domains UserSyncStore keeps per profile):
 * [DB_PROFILE_COLLECTION_DOMAINS] its watch domains, [LIVE_TV_PROFILE_COLLECTION_DOMAINS] its IPTV
 * domains (fetched only while Live TV is on). [ALWAYS_SYNCED_DOMAINS] are added to any domain
 * filter; guess: "profiles", the domain UserSyncManager.runSync always applies first (under the
 * default profile) whatever else it pulls.
 */
internal object UserSyncDomains {
    val ALWAYS_SYNCED_DOMAINS: List<String> = listOf("profiles")
    val DB_PROFILE_COLLECTION_DOMAINS: List<String> = SyncPlanner.WATCH_DOMAINS
    val LIVE_TV_PROFILE_COLLECTION_DOMAINS: List<String> = SyncPlanner.IPTV_DOMAINS
}
