package com.zenvaria.tv.data.repository

import w3.b_2

private suspend fun b_2.saveTimestamp(now: Long) {
    // [now] is passed unchanged with AppUsageRepository's LAST_OPEN_TIMESTAMP_KEY, so the caller
    // picks its clock and unit.
    f(AppUsageRepository.LAST_OPEN_TIMESTAMP_KEY, now)
}
