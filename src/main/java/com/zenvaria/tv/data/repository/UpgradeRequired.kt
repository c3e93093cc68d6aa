/*
 * A SyncMarker that pairs a message text with an unofficial flag.
 */
package com.zenvaria.tv.data.repository

data class UpgradeRequired(val message: String, val unofficial: Boolean) : SyncMarker
