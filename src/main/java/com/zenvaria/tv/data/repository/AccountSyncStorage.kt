package com.zenvaria.tv.data.repository

import java.io.File

/**
 * Where the account-sync payload file lives: AccountSyncPayloadStore keeps it at
 * [directory]/account_sync/payload_v1.json. Written for AccountSyncPayloadStore (its only
 * reader: `storage.directory`). Its in-tree implementation is the R8 lambda class
 * ContextProvider(appContext, 0) that RepositoryHolder passes, whose body (which app directory)
 * is not in the tree.
 */
interface AccountSyncStorage {
    val directory: File
}
