/*
 * Runs the repository's syncJson call with "profil" and 1 on the IO dispatcher and returns its
 * result.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadProfilesInBackground(
    private val repository: CloudSyncRepository,
    ) {
        suspend operator fun invoke() = withContext(Dispatchers.IO) {
        repository.syncJson("profil", 1)
        }
    }
