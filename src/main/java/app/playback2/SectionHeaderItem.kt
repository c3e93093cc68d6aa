package app.playback2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.actions.ItemClickAction

/**
 * Lazy list item content rendering a section header tagged "IA".
 */
fun SectionHeaderItem(
    isSelected: Int,
    isFocused: Int,
    title: String,
    isHighlighted: Boolean
): @Composable LazyItemScope.() -> Unit = {
    val pAnim = isSelected == 1 && isFocused == 0
    val onClick: () -> Unit = remember { ItemClickAction(10) }
    SectionHeader(title, "IA", isHighlighted, pAnim, onClick, null)
}
