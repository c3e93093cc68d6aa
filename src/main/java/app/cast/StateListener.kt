package app.cast

/**
 * Receiver of the cast code's messages (CastManager.config.logger / listener; CastSessionCallbacks
 * implements it). Joined with its twin [DlnaLogger]: the same four callbacks (onStart, onStop,
 * onDeviceAdded, onDeviceRemoved), so StateListener only names that type.
 */
interface StateListener : DlnaLogger
