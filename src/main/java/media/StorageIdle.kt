package media

import app.sync3.ElapsedClock

/**
 * The storage state MainActivity.onCreate publishes (DeviceIdentityStore.status) while the library
 * is not ready yet and no permission is missing: the device key is still to be resolved, which the
 * launch screen draws as its loading splash.
 *
 * Joined: this is [app.sync3.ElapsedClock], the loading LaunchState DeviceIdentityStore starts in.
 */
typealias StorageIdle = ElapsedClock
