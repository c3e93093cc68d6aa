/*
 * Chooses what happens to a payload from its parsed adult-protection mode: it is returned
 * unchanged, dropped as null, or has its adult password field rewritten.
 */
package com.zenvaria.tv.data.repository

class SanitizePayloadContinuation(
    private val repository: AuthRepository,
    internal val payload: String
) {
    operator fun invoke(): String? {
        // A blank payload is returned as is, and any Throwable raised while parsing or rewriting
        // yields null.
        if (payload.isBlank()) return payload
        return try {
            when (StreamSortComparator.parseAdultProtection(payload)) {
                ProtectionMode.NOT_STRICT -> null
                ProtectionMode.UNCHANGED -> payload
                ProtectionMode.PROTECT -> JsonFieldRewriter.patchAdultPassword(
                    payload,
                    SecretResolver(7)
                )
            }
        } catch (e: Throwable) {
            null
        }
    }
}
