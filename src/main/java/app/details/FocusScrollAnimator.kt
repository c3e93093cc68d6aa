package app.details

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp

/**
 * Scrolls the details list to the row of the focused section and masks the
 * jump with a short offset animation.
 */
internal class FocusScrollAnimator(
    private val enabled: Boolean,
    private val focusTarget: ContentType,
    private val buttonsIndex: Int,
    private val playIndex: Int,
    private val episodesIndex: Int,
    private val seasonsIndex: Int,
    private val castIndex: Int,
    private val firstIndex: Int,
    private val secondIndex: Int,
    private val scroller: LazyListState,
    private val previousTarget: ContentType,
    private val listState: androidx.compose.ui.unit.Density,
    private val animatable: Animatable<Float, *>,
) {
    suspend fun run() {
        if (!enabled) return

        // Ordinals 0 to 2 scroll to the top. A negative row index means the row is absent, so no
        // scroll happens.
        val rawTarget = when (focusTarget.ordinal) {
            0, 1, 2 -> 0
            3 -> buttonsIndex
            4 -> playIndex
            5 -> castIndex
            6 -> episodesIndex
            7 -> seasonsIndex
            else -> throw NoWhenBranchMatchedException()
        }
        if (rawTarget < 0) return

        // The first present row scrolls to item 0 instead of its own index.
        val firstRowIndex = listOf(firstIndex, secondIndex, buttonsIndex, playIndex, episodesIndex, seasonsIndex, castIndex)
            .firstOrNull { it >= 0 } ?: -1
        // For example, with firstIndex and secondIndex at -1 and buttonsIndex 2, the buttons
        // scroll to 0.
        val target = if (rawTarget == firstRowIndex && rawTarget > 0) 0 else rawTarget

        val rowAlreadyVisible = scroller.firstVisibleItemIndex

        // Coming from the buttons, episodes or seasons row: return to the top of the list.
        val inDirectionalNav = previousTarget == ContentType.BUTTONS ||
            previousTarget == ContentType.EPISODES ||
            previousTarget == ContentType.SEASONS
        if (inDirectionalNav) {
            // Nothing to do while the top rows are shown without scroll offset.
            val maxNonHeroIndex = maxOf(secondIndex, maxOf(firstIndex, 0))
            // Scrolling is needed once the list has moved past the top rows or sits part-way into
            // an item.
            val alreadyAtCard = rowAlreadyVisible > maxNonHeroIndex || scroller.firstVisibleItemScrollOffset != 0
            if (!alreadyAtCard) return
            val offset = listState.run { 96.dp.toPx() }
            // Stopping any running animation keeps it from overriding the snap.
            animatable.stop()
            // The content starts offset by 96.dp and slides to 0 over 150 ms, masking
            // the jump.
            animatable.snapTo(-offset)
            scroller.scrollToItem(0, 0)
            animatable.animateTo(0f, tween(150, easing = LinearEasing))
            return
        }

        // Other rows: scroll to the target row.
        val alreadyInView = rowAlreadyVisible == target && scroller.firstVisibleItemScrollOffset == 0
        if (alreadyInView) {
            animatable.stop()
            // The row is already in place, so only the leftover offset is cleared.
            animatable.snapTo(0f)
            return
        }
        // The offset's sign follows the scroll direction, so the content slides in from the side
        // it moves toward.
        val direction = if (target > rowAlreadyVisible) 1f else -1f
        val offset = listState.run { 96.dp.toPx() }
        animatable.stop()
        animatable.snapTo(direction * offset)
        scroller.scrollToItem(target, 0)
        animatable.animateTo(0f, tween(150, easing = LinearEasing))
    }
}
