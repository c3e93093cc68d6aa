/*
 * Holds a fetched PrimeHubAccount as a Marker success result with compact text.
 */
package com.zenvaria.tv.data.repository

import app.sync3.PrimeHubAccount

internal data class AccountOkResult(
    val account: PrimeHubAccount,
) : Marker {
    override fun toString(): String = "Ok(account=$account)"
}
