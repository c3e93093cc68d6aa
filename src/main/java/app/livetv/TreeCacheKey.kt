/*
 * Combines profile, epoch, config, playlist, mode, revision, auto flag and hidden set into one key
 * that compares by value.
 */
package app.livetv

import com.zenvaria.tv.data.repository.StorageMode

data class TreeCacheKey(
    val profile: String?,
    val epoch: Long,
    val config: Int,
    val playlist: String?,
    val mode: StorageMode,
    val revision: Long,
    val auto: Boolean,
    val hidden: Set<String>,
)
