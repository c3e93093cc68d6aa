/*
 * Update state once the APK at apkPath is ready to install.
 */
package app.update

data class ReadyToInstallState(
    val apkPath: String,
    val update: AppUpdate,
) : UpdateState()
