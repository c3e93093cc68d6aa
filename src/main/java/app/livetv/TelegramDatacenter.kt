package app.livetv

/**
 * The type [SwitchSource] (a source switch of a live channel: the channel, the attempt's ordinal,
 * the number of candidates and whether the diagnostic deadline passed) is declared as. Nothing reads
 * a member through this type, so it declares none.
 */
interface TelegramDatacenter : PlaybackRecoveryAction
