/*
 * Sync marker for an unavailable account, with code, message and optional details.
 */
package com.zenvaria.tv.data.repository

data class AccountUnavailable(
    val code: String,
    val message: String,
    val reseller: String? = null,
    val waitingPanel: Boolean = false,
) : SyncMarker
