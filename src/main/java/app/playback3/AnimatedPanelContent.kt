package app.playback3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import common.IndexedLambda
import components.OverlayContent

/**
 * Panel content that animates an overlay and a panel sliding in vertically.
 */
class AnimatedPanelContent(
    val firstState: androidx.compose.animation.core.MutableTransitionState<Boolean>,
    val secondState: androidx.compose.animation.core.MutableTransitionState<Boolean>,
    val isExpanded: Boolean,
    val tint: androidx.compose.runtime.MutableState,
    val isVisible: Boolean,
    val modifier: androidx.compose.ui.Modifier,
    val headerContent: androidx.compose.runtime.internal.ComposableLambda,
    val bodyContent: androidx.compose.runtime.internal.ComposableLambda,
    val footerContent: androidx.compose.runtime.internal.ComposableLambda,
) : (BoxWithConstraintsScope, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val panelSize = PanelDimensions.size
            val maxSize = scope.maxHeight.value
            val zero = 0f
            // The panel takes 92% of the available size
            val contentSize = if (maxSize.compareTo(zero) > 0) 0.92f * maxSize else zero
            val overlayEnter = androidx.compose.animation.fadeIn(animationSpec = androidx.compose.animation.core.tween(durationMillis = 200))
            val isExpanded = this.isExpanded
            val tint = this.tint
            // The overlay and the panel use the same tint. The overlay follows firstState and the
            // panel follows secondState, so each can show or hide without the other.
            val overlay = androidx.compose.runtime.internal.composableLambda(composer, 1026510242, true, OverlayContent(isExpanded, tint, 2))
            androidx.compose.animation.AnimatedVisibility(firstState, null, overlayEnter, null, null, overlay, composer, 196992, 26)
            val slideSpec = androidx.compose.animation.core.tween(durationMillis = 260, easing = androidx.compose.animation.core.FastOutSlowInEasing)
            composer.startReplaceGroup(-206813499)
            var offset = composer.rememberedValue()
            if (offset === androidx.compose.runtime.Composer.Empty) {
                // IndexedLambda(25) captures nothing, so it is only made when the marker is read
                // back and is never rebuilt.
                offset = IndexedLambda(25)
                composer.updateRememberedValue(offset)
            }
            @Suppress("UNCHECKED_CAST")
            val initialOffset = offset as Function1<Any?, Any?>
            composer.endReplaceGroup()
            val panelEnter = t.y_2.f(initialOffset, slideSpec)
            val baseModifier = androidx.compose.ui.Modifier
            val alignment = c1.a_2.w
            val alignedModifier = androidx.compose.foundation.layout.b_2.a.a(baseModifier, alignment)
            val footerContent = this.footerContent
            val isVisible = this.isVisible
            val modifier = this.modifier
            val headerContent = this.headerContent
            val bodyContent = this.bodyContent
            // contentSize, which is recalculated on every run, goes to the panel body. The other
            // values come from the constructor.
            val panel = androidx.compose.runtime.internal.composableLambda(
                composer,
                -468278439,
                true, AnimatedPanelBody(contentSize, isVisible, tint, modifier, headerContent, bodyContent, footerContent)
            )
            // The panel slides in using the offset from initialOffset and is placed with alignment
            // c1.a_2.w.
            androidx.compose.animation.AnimatedVisibility(secondState, alignedModifier, panelEnter, null, null, panel, composer, 196608, 24)
        }
    }
}
