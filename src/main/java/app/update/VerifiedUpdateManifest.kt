/*
 * Groups an update manifest's version and minimum-compatibility values, APK location, size and
 * digest, expected package and signer, a force flag, and a signature.
 */
package app.update

data class VerifiedUpdateManifest(
    val manifestVersion: Int,
    val versionName: String,
    val versionCode: Long,
    val minimumVersionName: String?,
    val minimumVersionCode: Long,
    val protocolRevision: Int,
    val minimumProtocolRevision: Int,
    val apkUrl: String,
    val apkSizeBytes: Long,
    val apkSha256: String,
    val packageName: String,
    val signerSha256: String,
    val forceUpdate: Boolean,
    val manifestSignature: String
)
