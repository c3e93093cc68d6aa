/*
 * Uses box to test for, decrypt and produce strings that carry the "sb1:" sealed prefix. Text
 * without the prefix is never passed to box.
 */
package com.zenvaria.tv.data.repository

class SealedValueCodec(
    private val box: q9.l4_2,
) : RepositoryMarker2 {

    fun isSealed(text: String): Boolean = text.startsWith(SEALED_PREFIX)

    fun decryptSealed(sealed: String): String? {
        return if (sealed.startsWith(SEALED_PREFIX)) box.b(sealed) else null
    }

    fun safeEncrypt(value: String?): String? {
        // An exception from box.c becomes null, and a result without the prefix is rejected.
        return runCatching {
            box.c(value)
        }.getOrNull()?.takeIf { encrypted ->
            encrypted.startsWith(SEALED_PREFIX)
        }
    }

    private companion object {
        const val SEALED_PREFIX = "sb1:"
    }
}
