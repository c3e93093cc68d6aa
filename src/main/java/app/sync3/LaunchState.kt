package app.sync3

/**
 * The device-identity gate's state: what the launch screen (StorageGate) draws and what
 * MainActivity waits on before it starts the update check and the account sync.
 *
 * Known values: [DefaultProfileState] (the device key is resolved: the gate draws nothing and the
 * app goes on), [Unavailable] (identifying the device failed, with the failure to show), and the
 * loading state the gate draws as a splash.
 *
 * Joined: the tree names this type twice. MainActivityCollector, PermissionScreenContent,
 * ScaffoldWrapper and StorageGate call it LaunchState; DeviceIdentityStore.state and
 * MainActivity.requestStoragePermissionIfNeeded call it IdentityState. Both hold the same four
 * states (ready, loading, permission missing, unavailable with a reason), so IdentityState is
 * this interface under a type alias. LaunchState stays the class because Java callers name it.
 */
interface LaunchState {
    /** The states under the names DeviceIdentityStore gives them (as IdentityState.X). */
    companion object {
        /** The device key is still being resolved ([ElapsedClock]). */
        @JvmField
        val LOADING: LaunchState = ElapsedClock

        /** The device key is resolved and verified ([DefaultProfileState]). */
        @JvmField
        val READY: LaunchState = DefaultProfileState

        /** Storage access is missing ([IdentityNeedsPermission]). */
        @JvmField
        val PERMISSION_REQUIRED: LaunchState = IdentityNeedsPermission

        /** Identifying the device failed for [reason] (an [app.sync3.Unavailable] state). */
        @JvmStatic
        fun Unavailable(reason: FailureReason): LaunchState = app.sync3.Unavailable(reason)
    }
}

/** The same type as [LaunchState], under the name DeviceIdentityStore and its callers use. */
typealias IdentityState = LaunchState

/**
 * The loading [LaunchState]: the device key is still being resolved. StorageGate draws the
 * "Identificando o aparelho…" splash for it and lets Back leave the app (DeviceIdentityStore
 * starts in this state, as IdentityState.LOADING).
 */
data object ElapsedClock : LaunchState

/**
 * The [LaunchState] for missing storage access: StorageGate shows the permission prompt and
 * MainActivity.requestStoragePermissionIfNeeded asks for the permission once (DeviceIdentityStore's
 * IdentityState.PERMISSION_REQUIRED).
 */
data object IdentityNeedsPermission : LaunchState
