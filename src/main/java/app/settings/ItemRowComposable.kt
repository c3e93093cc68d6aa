/*
 * Renders the option at index as a ChoiceCard. It is marked selected when its normalized id is in
 * either selectedIds or the shared selectedState set.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenvaria.tv.data.model.CatalogOption

@Composable
fun LazyItemScope.ItemRowComposable(
    index: Int,
    items: List<CatalogOption>,
    selectedIds: Set<String>,
    onToggle: (Any?) -> Unit,
    focused: Boolean,
    selectedState: MutableState<Set<String>>
) {
    val item = items[index]
    val id = normalizeId(item.id)
    val isSelected = selectedIds.contains(id) || selectedState.value.contains(normalizeId(item.id))
    // The click handler is rebuilt only when selectedIds, onToggle or item change. selectedState
    // is passed as the same MutableState object, so it is not a key.
    val onClick: () -> Unit = remember(selectedIds, onToggle, item) {
        ToggleItemAction(item, selectedIds, onToggle, selectedState)
    }
    ChoiceCard(item, isSelected, onClick, focused)
}
