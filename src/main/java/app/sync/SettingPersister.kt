/*
 * Writes one key/value setting through the repository on the IO dispatcher, suspending until
 * saveSetting returns.
 */
package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun persistSetting(
    viewModel: TvViewModel,
    key: String,
    value: String,
): Unit {
    withContext(Dispatchers.IO) {
        viewModel.iptvRepository.saveSetting(key, value)
    }
}
