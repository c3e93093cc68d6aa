package app.envelope

/**
 * The Android key store aliases of the device's own keys, as DeviceSignatureVerifier.verifyAttestation
 * asks for the attestation key ([AliasBundle.aliasB]) before it falls back on the embedded key.
 * The aliases are not in the tree (no caller or store names them), so none is given: the request
 * fails, which verifyAttestation counts as a failed device attempt (its key-store path refuses).
 */
object DeviceGuardBridge {
    class AliasBundle(val aliasB: String)

    fun provideAliasBundle(): AliasBundle =
        throw IllegalStateException("Chave do aparelho indisponível.")
}
