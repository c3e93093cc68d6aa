/*
 * Builds a string cache key from the active profile key, the repository revision, a hash of the
 * loaded addon configs and the identity key of one title.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

class CacheKeyCoroutine(
    private val repository: StreamRepository,
    private val identity: PlaybackMediaIdentity
) {
    suspend operator fun invoke(): String {
        val profileKey = repository.profileManager.activeProfileKey()
        val cacheRevision = repository.revision.get()
        val addonConfigs = repository.loadAddonConfigs()
        val addonConfigHash = AddonConfigHasher.computeConfigHash(addonConfigs)
        val identityKey = TitleMatcher.identityKey(identity)
        // Parts are joined with "|", so a change in any one of them gives a different key.
        return "$profileKey|$cacheRevision|$addonConfigHash|$identityKey"
    }
}
