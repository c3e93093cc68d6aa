package com.zenvaria.tv.data.repository

/** Publishes the upgrade check's message and allow-update flag to [entryState]. */
internal fun SessionRepository.suspendCheck(check: MarkerInterface) {
    // Throws ClassCastException if check is not an UpgradeInfo.
    val it = (check as UpgradeInfo)
    (entryState.value) = UpgradeState(it.message, it.allowUpdate)
}
