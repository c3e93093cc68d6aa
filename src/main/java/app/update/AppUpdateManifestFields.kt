package app.update

/**
 * The manifest fields AppUtils.validateUpdate checks an update against, read from the AppUpdate
 * that UpdateChecker.parseUpdate builds out of a VerifiedUpdateManifest.
 */

/**
 * 1 when the update carries the manifest signature that UpdateManifestVerifier.parseManifest
 * checked before the AppUpdate was built; 0 otherwise (the update dialog's sample updates carry
 * none), which validateUpdate refuses.
 */
val AppUpdate.authenticationStatus: Int
    get() = if (!manifestSignature.isNullOrBlank()) 1 else 0

/** The manifest's version_name: UpdateChecker stores it as the tag. */
val AppUpdate.versionName: String
    get() = tag

/**
 * The manifest's signer_sha256. A missing value gives "", which parseSha256Hex rejects, so the
 * update is refused rather than let through unchecked.
 */
val AppUpdate.expectedCertificateSha256: String
    get() = signerSha256.orEmpty()
