package app.sync3

/**
 * The ready [LaunchState]: the device key is resolved and verified. StorageGate draws nothing
 * for it, MainActivityCollector starts the update check on it, and the startup sync
 * (SyncOnStartupCoroutine) waits for it.
 *
 * Joined: DeviceIdentityCoroutine2 sets DeviceIdentityStore's state to DefaultProfileState when
 * the identity is loaded, while ProfileStateCheckCoroutine, WatchStateCheckCoroutine and
 * SyncOnStartupCoroutine test the same state for equality with IdentityReady; one object, with
 * IdentityReady as its type alias.
 */
data object DefaultProfileState : LaunchState

/** The same object as [DefaultProfileState], under the name the identity callers use. */
typealias IdentityReady = DefaultProfileState
