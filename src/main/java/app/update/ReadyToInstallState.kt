package app.update

/**
 * Pairs a stored APK path with the release it should match.
 */
data class ReadyToInstall(
    val apkPath: String,
    val update: AppUpdate,
) : UpdateState()
