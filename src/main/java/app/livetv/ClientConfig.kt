package app.livetv

/**
 * The mode of live TV's adult password prompt (the screen's prompt state, ValueSetter kind 15;
 * null while no prompt is shown), as PlaylistImportBlock kind 2 checks the entered password:
 * [REALTIME] when the profile has no adult password yet, so the one entered is saved as its hash
 * (ChannelCacheReset: SaveSettingAction under AdultPinUtils.adultPinHashPref) and unlocks;
 * [POLLING] when one is stored, so the entered one must match its hash or the master password.
 */
enum class ClientConfig {
    REALTIME,
    POLLING,
}
