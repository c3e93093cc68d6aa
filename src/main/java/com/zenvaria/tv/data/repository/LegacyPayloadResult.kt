package com.zenvaria.tv.data.repository

/**
 * What AccountSyncPayloadStore.loadPayload found in the legacy DataStore preference: the payload
 * moved from there ([payload]; null when the legacy value was blank). loadPayload returns no
 * result at all when there was no legacy value, and getPayload then reads the file instead.
 */
internal class LegacyPayloadResult(val payload: String?) {
    /** The moved payload's text, as LoadCachedSettings, VerifyExpectedValue and EntryPresenceCheck read it. */
    val text: String? get() = payload
}
