/*
 * Passes the enabled flag to applyEnabledState and returns its result.
 */
package com.zenvaria.tv.data.repository

private suspend fun SyncRepository.applyFlag(enabled: Boolean): Any? =
    applyEnabledState(enabled)
