/*
 * Passes the repository's primary key and then its secondary key to the store's e call.
 */
package com.zenvaria.tv.data.repository

fun clearCloudSyncKeys(prefs: w3.b_2, repository: CloudSyncRepository) {
    prefs.e(CloudSyncRepository.primaryPrefsKey(repository))
    prefs.e(CloudSyncRepository.secondaryPrefsKey(repository))
}
