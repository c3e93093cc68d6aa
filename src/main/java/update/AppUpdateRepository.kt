package update

/**
 * Joined: MainActivity and UpdateCheckTask name the release checker AppUpdateRepository; it is
 * [app.update.UpdateChecker] (loadManifest, getAppVersionName, isNotFromPlayStore), which
 * SwitchingProvider builds and hands to StartupViewModel as its appUpdateRepository.
 */
typealias AppUpdateRepository = app.update.UpdateChecker
