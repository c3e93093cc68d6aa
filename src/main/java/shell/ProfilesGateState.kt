package shell

/**
 * The profiles gate MainActivity holds its first frame on (MainActivity.profilesGate, a
 * MutableStateFlow). MainActivity.loadProfilesGate builds the states: [ProfilesLoading] while the
 * profile manifest or a sync pull is pending, [ProfilesReady] when profiles may be shown, and
 * [ProfilesFailed] with a reason code ("initial_manifest_budget_exceeded",
 * "profiles_projection_failed", "profiles_manifest_unavailable" or the manifest error's reason).
 * The first-frame pre-draw listener waits while the state is [ProfilesLoading].
 */
sealed interface ProfilesGateState

/** The gate is still deciding; the first frame is held. */
data object ProfilesLoading : ProfilesGateState

/** Profiles are ready (or none are needed); the first frame is drawn. */
data object ProfilesReady : ProfilesGateState

/** The profiles could not be loaded; [reason] is the code MainActivity.loadProfilesGate gives. */
data class ProfilesFailed(val reason: String) : ProfilesGateState
