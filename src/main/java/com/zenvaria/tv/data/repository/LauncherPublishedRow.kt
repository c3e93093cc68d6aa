/*
 * Holds one published launcher row: its id, key, browsable flag and content hash.
 */
package com.zenvaria.tv.data.repository

data class LauncherPublishedRow(val rowId: Long, val key: String, val browsable: Boolean, val contentHash: Long)
