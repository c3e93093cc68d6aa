/*
 * Compares the stored payload text with expected and returns whether they matched. Only on a match
 * does it write, cache and announce the non-blank text, or else call migrateLegacyPayload.
 */
package com.zenvaria.tv.data.repository

internal class VerifyExpectedValue(
    val store: AccountSyncStore,
    val expected: String,
    val text: String
) : suspend () -> kotlin.Boolean {
    override suspend fun invoke(): Boolean {
        val payload = store.loadPayload();
        // A loaded payload's text takes precedence; readPayload is consulted only when loadPayload
        // returns null.
        val expectedPayload = if (payload != null) payload.text else store.readPayload();
        if ((expectedPayload == expected)) {
            // Blank text counts as no replacement and leads to the legacy migration branch.
            val toDelete = if (((text.isNotBlank()))) text else null;
            if (toDelete != null) {
                store.writePayload(toDelete);
                store.cacheMemory(toDelete);
                store.notifyChanged();
            } else {
                store.migrateLegacyPayload();
            }
            return true;
        }
        return false;
    }
}
