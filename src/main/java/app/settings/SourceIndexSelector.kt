/*
 * Takes a pending source pick and clears it even when it goes unused. Only for the "stremio" key
 * does it move selectedIndex to the addon with that id.
 */
package app.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Addon

suspend fun sourceIndexSelector(
    sourceKey: String,
    sources: List<Addon>,
    selectedSource: MutableState<String?>,
    selectedIndex: MutableIntState
) {
    val pickedSource = selectedSource.value ?: return
    selectedSource.value = null
    if (sourceKey != "stremio") return
    val newIndex = sources.indexOfFirst { it.id == pickedSource }
    // An id with no match (index -1), or the index already selected, leaves the state unchanged.
    if (newIndex >= 0 && newIndex != selectedIndex.intValue) {
        selectedIndex.intValue = newIndex
    }
}
