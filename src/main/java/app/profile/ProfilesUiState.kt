package app.profile

import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.Profile

/**
 * The profile picker's UI state, held by ProfileSelectionViewModel in a MutableStateFlow
 * (`MutableStateFlow(ProfilesUiState())`) and changed only through `copy(...)`. The fields and
 * their types are the ones the view model writes by name and reads:
 * - list: [profiles] (from ProfileRepository.getProfilesFlow()), [activeProfile], [profileLimit]
 *   (addProfile refuses a new profile at this count; default 5 as ProfileRepository's
 *   clampMaxProfiles(null) gives), [kidsAvailable] (from the kids runtime policy; false until it
 *   says otherwise, so a kids profile cannot be opened before the policy is read).
 * - message banner: [message], [messageStatus], [messageVisible] (showError).
 * - PIN dialog: [showPinDialog], [pinPurpose] ("parental"), [pendingProfile], [pendingAction]
 *   ("add_profile", "select_normal" ...), [pinInput], [pinErrorAttempts].
 * - editor: [showEditor], [nameInput], [selectedAvatarIndex], [focusIndex], [kidsOnly],
 *   [pageSize] (the kids age picked, PageSizeOptions.floorOption; 10 as addProfile sets it),
 *   [pageSizeEdited].
 * - manage/delete: [isManaging], [pendingDeleteProfile], [activeDialog].
 * - switching: [switching], [switchGeneration], [switchingToProfile], [switchSucceeded].
 * Guess: [activeDialog] is only ever cleared (null) and tested against null; its type is shown
 * nowhere, so the plainest, a dialog name, is used.
 * Other callers (ProfileSelectHandler, ProfileActionCallback, ProfileActionHandler ...) name some of
 * these fields differently (pinRequired/pinMode/pinProfile/pinAction, avatarIndex, ageRating ...);
 * they are not joined here.
 */
data class ProfilesUiState(
    val profiles: List<Profile> = emptyList(),
    val activeProfile: Profile? = null,
    val profileLimit: Int = 5,
    val kidsAvailable: Boolean = false,
    val message: String = "",
    val messageStatus: ActionStatus? = null,
    val messageVisible: Boolean = false,
    val showPinDialog: Boolean = false,
    val pinPurpose: String = "",
    val pendingProfile: Profile? = null,
    val pendingAction: String = "",
    val pinInput: String = "",
    val pinErrorAttempts: Int = 0,
    val showEditor: Boolean = false,
    val nameInput: String = "",
    val selectedAvatarIndex: Int = 0,
    val focusIndex: Int = 0,
    val kidsOnly: Boolean = false,
    val pageSize: Int = 10,
    val pageSizeEdited: Boolean = false,
    val isManaging: Boolean = false,
    val pendingDeleteProfile: Profile? = null,
    val activeDialog: String? = null,
    val switching: Boolean = false,
    val switchGeneration: Long = 0L,
    val switchingToProfile: Profile? = null,
    val switchSucceeded: Boolean = false,
    // The profile's own PIN dialog, as ProfileSelectHandler and ProfileActionCallback name it: open
    // ([pinRequired]) for [pinProfile] in [pinMode] ("verify"), what a right PIN then does in
    // [pinAction] ("select", "edit", "delete"); a wrong one shows its message through pinInput.
    val pinRequired: Boolean = false,
    val pinMode: String = "",
    val pinProfile: Profile? = null,
    val pinAction: String = "",
    // The same dialog as ProfileActionHandler asks for it (a profile whose own PIN the parental
    // PIN did not open): [isVerifyMode] for [verifyPinProfile] at step [pinStep], with [verifyError].
    val isVerifyMode: Boolean = false,
    val pinStep: String = "",
    val verifyPinProfile: Profile? = null,
    val verifyError: String = "",
    // The edit form as ProfileActionCallback / ProfileSelectHandler fill it for [pendingEditProfile]:
    // [avatarIndex] (position of its color in AvatarCatalog), [selectedAvatarId], [isKidsProfile],
    // [ageRating] (the kids age, PageSizeOptions.floorOption) and the age picker's [isAgePickerOpen].
    val pendingEditProfile: Profile? = null,
    val avatarIndex: Int = 0,
    val selectedAvatarId: Int = 0,
    val isKidsProfile: Boolean = false,
    val ageRating: Int = 10,
    val isAgePickerOpen: Boolean = false,
    /** The manage mode ProfileActionHandler opens ("manage_profiles" after the parental PIN). */
    val showManage: Boolean = false,
) {
    /**
     * True while a profile switch runs: taps on a profile (ProfileSelectHandler), the delayed
     * selection (selectProfileDelayedAction) and the focus restore (DebounceScrollLambda) wait
     * for it, as ProfileSelectionViewModel.selectProfile ignores taps while [switching]. Guess:
     * busy means [switching]; no caller sets a separate busy flag.
     */
    val isBusy: Boolean
        get() = switching

    // The editor's draft as CreateProfileAction and ProfileSaveAction read it (the same fields
    // under their names): the name typed, the avatar picked, the kids type and age, and whether
    // kids profiles are available at all.
    val name: String
        get() = nameInput

    val avatarId: Int
        get() = selectedAvatarId

    val kidsAge: Int
        get() = pageSize

    val kidsAgeEdited: Boolean
        get() = pageSizeEdited

    val kidsEnabled: Boolean
        get() = kidsAvailable
}
