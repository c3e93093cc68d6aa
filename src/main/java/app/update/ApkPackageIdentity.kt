/*
 * Package name, version and per-signer SHA-256 digests read from package info.
 */
package app.update

data class ApkPackageIdentity(
    val packageName: String,
    val versionCode: Long,
    val versionName: String,
    val signerSha256: List<String>,
)
