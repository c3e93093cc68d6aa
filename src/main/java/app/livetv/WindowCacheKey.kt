/*
 * Bundles fourteen values into a key; as a data class its equality and hashCode cover all of them,
 * so a change to any one, such as offset or navigationRevision, gives an unequal key.
 */
package app.livetv

import com.zenvaria.tv.data.repository.SortMode
import com.zenvaria.tv.data.repository.StorageMode

data class WindowCacheKey(
    val profile: String?,
    val authorizationEpoch: Long,
    val configHash: Int,
    val playlistId: String?,
    val categoryId: String,
    val mode: StorageMode,
    val offset: Int,
    val limit: Int,
    val sortOrder: SortMode,
    val overlayRevision: Int,
    val navigationRevision: Long,
    val showAutoCategories: Boolean,
    val hiddenGroups: Set<Any?>,
    val groupMembers: List<Any?>
)
