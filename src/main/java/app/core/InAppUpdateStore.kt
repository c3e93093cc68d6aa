package app.core

/**
 * What ProfileActionHandler records under this name once a profile's own PIN has been verified
 * (markPinVerified): the profile id joins ProfileRegistry's ids, as ProfileActionCallback does
 * after the same check (`ProfileRegistry.addProfileId`).
 */
object InAppUpdateStore {
    fun markPinVerified(profileId: String) {
        ProfileRegistry.addProfileId(profileId)
    }
}
