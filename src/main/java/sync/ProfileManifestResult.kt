package sync

/**
 * The result of loading the account's profile manifest (ProfileRepository.loadManifest), read
 * by MainActivity.loadProfilesGate in an exhaustive `when`: [ProfileManifestLoaded] (the manifest
 * is in; MainActivity then projects it), [ProfileManifestUnavailable] (no manifest could be had)
 * and [ProfileManifestError] with the reason MainActivity passes on to ProfilesFailed.
 *
 * Guess: the name of the sealed base (ProfileManifestResult) is not named by any caller.
 * ProfileManifestLoaded carries nothing because no caller reads anything from it.
 */
sealed interface ProfileManifestResult

/** The manifest was loaded. */
data object ProfileManifestLoaded : ProfileManifestResult

/** No manifest is available for the account. */
data object ProfileManifestUnavailable : ProfileManifestResult

/** Loading the manifest failed; [reason] is the failure code shown by the profiles gate. */
data class ProfileManifestError(val reason: String) : ProfileManifestResult
