package app.envelope

/**
 * Which path decided a P-256 ECDSA check in DeviceSignatureVerifier (not in the first commit;
 * written from verifyAttestation/verifySignature, its only builder, under the name they give it):
 * [DEVICE] the platform Signature API verified it; [APP_AFTER_DEVICE_ERROR] /
 * [APP_AFTER_DEVICE_FALSE] the device attempt threw / returned false (with afterDevice set the app
 * path is skipped; otherwise P256Curve verified the signature); [SELF_CHECK_FAILED] the P256Curve
 * self-check did not pass; [INVALID] bad key or signature; [BAD_ENCODING] the attestation or
 * signature could not be decoded.
 */
enum class ChannelResult {
    DEVICE,
    APP_AFTER_DEVICE_ERROR,
    APP_AFTER_DEVICE_FALSE,
    SELF_CHECK_FAILED,
    INVALID,
    BAD_ENCODING;

    /**
     * Whether the signature counts as verified (UpdateManifestVerifier, PolicyGate): only when the
     * platform Signature API verified it ([DEVICE]). The two APP_AFTER_DEVICE results also stand
     * for "app path skipped" when afterDevice is set, so they can't be told from a P256Curve pass
     * here and are refused.
     */
    val valid: Boolean
        get() = this == DEVICE
}
