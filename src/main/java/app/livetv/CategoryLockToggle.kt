/*
 * Serves as a DataStore edit that updates one playlist's encoded set of category keys for a
 * profile. When lock is false it adds the key. When lock is true it removes both the key and the
 * profile's "__all__" key.
 */
package app.livetv

import androidx.datastore.preferences.core.MutablePreferences

private class CategoryLockToggle(
    private val playlistKey: String,
    private val categoryId: String,
    private val profileId: String,
    private val lock: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p1: MutablePreferences) {
        var set: Set<String> = decodeCategoryKeys(p1[playlistKey.lockKeyOf])
        val key = categoryId.categoryLockKey(profileId)
        // A null key leaves the set as it is, but it is still encoded and written back.
        if (key != null) {
            val legacyKey = "__all__".categoryLockKey(profileId)
            val mutable0 = set.toMutableSet()
            if (!lock) mutable0.add(key)
            else {
                mutable0.remove(key)
                if (legacyKey != null) mutable0.remove(legacyKey)
            }
            set = mutable0
        }
        p1[playlistKey.lockKeyOf] = encodeCategoryKeys(set)
    }
}
