/*
 * Holds one parsed update manifest: release metadata, the download asset, version and protocol
 * limits, and the package name, APK digest and signer digest that ApkInstaller checks.
 */
package app.update

data class AppUpdate(
    val tag: String,
    val title: String,
    val notes: String?,
    val releaseUrl: String?,
    val assetName: String,
    val assetUrl: String?,
    val assetSizeBytes: Long?,
    val forceUpdate: Boolean,
    val manifestVersion: Int,
    val versionCode: Long,
    val minimumVersionName: String?,
    val minimumVersionCode: Long,
    val protocolRevision: Int,
    val minimumProtocolRevision: Int,
    val apkSha256: String?,
    val packageName: String,
    val signerSha256: String?,
    val manifestSignature: String?,
    // Set by MainActivity.checkForStartupUpdate for an update found by the startup check.
    val startupPrompt: Boolean = false,
)
