/*
 * Access check result carrying an unavailability code and message, convertible field for field to
 * AccountUnavailable.
 */
package com.zenvaria.tv.data.repository

internal data class UnavailableResult(
    val code: String,
    val message: String,
    val reseller: String? = null,
    val waitingPanel: Boolean = false,
) : AccessCheckResult {
    fun toState(): AccountUnavailable = AccountUnavailable(code, message, reseller, waitingPanel)
}
