package app.core

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide store for the active profile ID and every profile ID added so far.
 *
 * Blank IDs are stored as "default".
 */
object ProfileRegistry {

    /**
     * Volatile so a profile set on one thread is seen by readers on others.
     */
    @Volatile
    private var currentProfileId: String? = null

    val profileId: String?
        get() = currentProfileId

    /**
     * Backed by a concurrent map, so adds from several threads need no lock; duplicates collapse.
     */
    val profileIds: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun setProfileId(profileId: String) {
        currentProfileId = profileId.ifBlank { "default" }
    }

    fun addProfileId(profileId: String) {
        profileIds += profileId.ifBlank { "default" }
    }
}
