/*
 * Calls repository.activateProfile with the profile's id and the negated unlocked flag, so passing
 * true sends false.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.ProfileRepository

suspend fun profileLockUpdate(
    repository: ProfileRepository,
    profile: Profile,
    unlocked: Boolean,
) {
    repository.activateProfile(profile.id, !unlocked)
}
