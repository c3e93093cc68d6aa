package com.zenvaria.tv.data.repository

/**
 * Both keys for this repository go through the same call, primary first.
 */
fun clearCloudSyncKeys(prefs: androidx.datastore.preferences.core.MutablePreferences, repository: CloudSyncRepository) {
    prefs.remove(CloudSyncRepository.primaryPrefsKey(repository))
    prefs.remove(CloudSyncRepository.secondaryPrefsKey(repository))
}
