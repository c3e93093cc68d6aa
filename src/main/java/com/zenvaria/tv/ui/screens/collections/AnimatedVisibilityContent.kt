/*
 * Adapts the hero section to the three-argument content lambda that an animated visibility block
 * expects, so that block draws the hero from the current value of a shared state.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class AnimatedVisibilityContent(
    private val fraction: Float,
    private val onClick: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val heroState: MutableState<CollectionHeroState>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        CollectionsScreenKt.renderHeroSection(heroState.value, fraction, onClick, onSelect, composer, 0)
    }
}
