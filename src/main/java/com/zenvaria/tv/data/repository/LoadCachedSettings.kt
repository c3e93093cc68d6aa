/*
 * Returns the stored payload's text, and falls back to readPayload() only when loadPayload()
 * returns null.
 */
package com.zenvaria.tv.data.repository

internal class LoadCachedSettings(
    private val store: AccountSyncStore,
    ) {
        suspend operator fun invoke(): String? {
            val payload = store.loadPayload()
            return if (payload != null) payload.text else store.readPayload()
        }
    }
