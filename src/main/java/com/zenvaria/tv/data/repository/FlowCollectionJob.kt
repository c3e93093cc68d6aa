/*
 * Collects profile updates without returning, marking only the first one as the initial emission
 * for handleProfileUpdate.
 */
package com.zenvaria.tv.data.repository

private suspend fun RealtimeSyncManager.collectProfileFlow(): Nothing {
    var isFirstEmission = true
    profileManager.profileFlow.collect { profile ->
        handleProfileUpdate(profile, isFirstEmission)
        isFirstEmission = false
    }
}
