package app.startup

/**
 * Where the active profile's loading stands, as AppNavigation follows it: [ProfileLoading] before
 * the profile flow first emits, then a loaded state holding the profile (possibly null).
 *
 * Written for the callers: AppNavigation collects a `Flow<ProfileLoadState>` with [ProfileLoading]
 * as its initial value ("ProfileLoading tells 'no emission yet' apart from a loaded null
 * profile"), and LoadedProfileState.kt declares the loaded state ([Loaded]) as this type.
 */
sealed interface ProfileLoadState

/** No profile emission yet. */
data object ProfileLoading : ProfileLoadState
