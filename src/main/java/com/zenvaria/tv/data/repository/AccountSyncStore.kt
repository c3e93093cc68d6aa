package com.zenvaria.tv.data.repository

/**
 * The account-sync payload store. Joined: the class stands in the tree as
 * AccountSyncPayloadStore (AccountSyncPayloadStore.kt: the same constructor (storage, legacy
 * DataStore) RepositoryHolder calls, the same members loadPayload, expireMemory,
 * migrateLegacyPayload, readLegacyPayload, persistPayload ... that the AccountSyncStore
 * continuations and extension pieces name), so this name points at it.
 */
internal typealias AccountSyncStore = AccountSyncPayloadStore
