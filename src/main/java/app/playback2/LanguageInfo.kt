package app.playback2

/**
 * The name PendingLanguageSwitch gives its `expected` audio: the player's audio language switch
 * (PlayerViewModel.6.kt) fills it with the stream's [SourceAudioAssessment], so one class under
 * two names.
 */
typealias LanguageInfo = SourceAudioAssessment
