/*
 * Same profile migration call as migrateProfiles, returning the repository's result.
 */
package app.startup

import com.zenvaria.tv.MainActivity

internal suspend fun MainActivity.migrateProfilesOnFetch(): Boolean {
    return profileRepository.get().migrateProfilesIfNeeded()
}
