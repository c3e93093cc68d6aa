/*
 * Suspending StreamRepository extension that just invokes the onLate callback once.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

private suspend fun StreamRepository.awaitAddonDeadline(
    addon: Addon,
    deadlines: AddonQueryDeadlines,
    onLate: suspend () -> Unit,
) {
    onLate()
}
