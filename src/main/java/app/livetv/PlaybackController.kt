package app.livetv

/**
 * The live-TV player's default video quality on a weak device (LiveTvSettingsState.weakDefaultQuality):
 * ProfileSettingsLoader reads the profile's "live_tv_weak_default_quality" preference and maps
 * "emergency"/"480p"/... to [P480], "540p"/... to [P540] and anything else to [P720];
 * LiveTvWeakQualityPolicy.DEFAULT uses [P720].
 *
 * Joined: the same three-value enum is named PlaybackController (ProfileSettingsLoader,
 * LiveTvSettingsState and the Java screen-state holders of app/livetv), PlaybackQuality
 * (LiveTvWeakQualityPolicy), WeakDefaultQuality (LiveTvTrackCapInput) and LiveTvWeakDefaultQuality
 * (PlayProgramInMiniRef, LiveTvChannelNumberHandler); none of those names exists elsewhere. Java
 * callers name the class PlaybackController, so it stands under that name and the others are
 * aliases. Guess: the entry order, taken from the settings' option list ("720p", "540p", "480p").
 */
enum class PlaybackController {
    P720,
    P540,
    P480,
}

typealias PlaybackQuality = PlaybackController

typealias WeakDefaultQuality = PlaybackController

typealias LiveTvWeakDefaultQuality = PlaybackController
