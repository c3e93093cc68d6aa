package app.update

/**
 * Another install check already holds ApkInstaller's lock: this one checked and marked nothing
 * (ApkInstaller.installUpdate; HomeViewModel's and SettingsViewModel's install steps post nothing
 * for it).
 */
data object AlreadyRunning : AppUpdateResult
