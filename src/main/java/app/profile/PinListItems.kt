/*
 * Lazy-list item content that shows the profile card named by avatarItems[index], marked selected
 * when index equals selectedIndex, with a remembered IndexSetter as its click handler.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

class PinListItems(
    val avatarItems: List<Pair<String, *>>,
    val selectedIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        val name = avatarItems[index].first
        showProfileCard(
            name,
            index == selectedIndex.intValue,
            remember(index) { IndexSetter(index, selectedIndex, 0) },
        )
    }
}
