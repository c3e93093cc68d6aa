package ui

/**
 * A device-mode trial as stored in the trial preferences: the mode active before the trial
 * ([previous], key "device_mode_trial_previous", "auto" for automatic) and the mode being tried
 * ([chosen], key "device_mode_trial_chosen"). MainActivity.onCreate builds it from those keys to
 * find a trial left unfinished and put the previous mode back. It grants nothing: it only records
 * which mode to restore.
 */
data class DeviceModeTrial(val previous: String, val chosen: String)
