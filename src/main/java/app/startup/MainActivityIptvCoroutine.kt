/*
 * Runs profile migration if needed and returns the repository's Boolean result.
 */
package app.startup

import com.zenvaria.tv.MainActivity

internal suspend fun MainActivity.migrateProfiles(): Boolean {
    return profileRepository.get().migrateProfilesIfNeeded()
}
