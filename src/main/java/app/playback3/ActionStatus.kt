package app.playback3

/**
 * Kind of a short status message shown after a user action (profile created/deleted/saved, item removed from
 * "Minha lista"): green success, red error, blue info toast.
 *
 * No file declared it. Constants from the callers
 * (ProfileSelectionViewModel.showError(message, status), RemoveFromMyListAction) and from
 * calendar/ScreenContent.statusToastContent, whose `when` has exactly SUCCESS, ERROR and INFO with no else
 * branch. Guess: declaration order as in that `when` (nothing reads the ordinal).
 */
enum class ActionStatus { SUCCESS, ERROR, INFO }
