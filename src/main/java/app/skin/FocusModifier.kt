/*
 * Composable modifier factory that gives a tile its focus behaviour. It tracks focus through one
 * interaction source and derives a scale, a focus-border opacity and a resting-border opacity,
 * optionally animating them. It then chains the callback, scaling, border, click and focus
 * modifiers. The effect is active through isEnabled, or through a state flag handed to
 * StateSyncCallback2 when isSupport is set.
 */
package app.skin

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.a_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import app.details.StateSyncCallback2
import com.zenvaria.tv.ui.screens.collections.OverlayDrawLambda
import g0.e_2
import kotlin.math.abs

class FocusModifier(
    val imagePainter: Color,
    val isEnabled: Boolean,
    val isSupport: Boolean,
    val blueMask: Float,
    val contentDescription: Float,
    val colorFilterState: Boolean,
    val centerAlignedImage: Boolean,
    val colorFilter: Float,
    val impressionRecorder: (() -> Unit)?,
    val viewItemLifecycleObserver: (() -> Unit)?,
    val viewDataConverter: Boolean,
    val dwellTimeProxy: Boolean,
    val childContentCallback: Function1<Any, Any>,
    val glowBrush: e_2,
    val glowRadius: Float,
    val glowSpread: Float,
    val glowAlphaScale: Float,
) : @Composable Modifier.() -> Modifier {
    @Composable
    override fun invoke(receiver: Modifier): Modifier {
        // The clickable and focusable modifiers below share this source, so focus gained through
        // either one feeds the focused state read here.
        val interactionSource = remember { MutableInteractionSource() }
        val themeColor = SkinDefaults.colorSchemeLocal.current ?: this.imagePainter
        val focused = interactionSource.collectIsFocusedAsState()
        // Nothing in this method writes this flag. It is handed to StateSyncCallback2 below, and
        // it only counts when isSupport is true.
        val longpressedForChild = remember { mutableStateOf(false) }
        val longpressedEffect = this.isEnabled || (this.isSupport && longpressedForChild.value)
        val motion = SkinDefaults.skinTokensLocal.current.focus
        // Focus takes priority: a focused tile uses blueMask even while the effect is active, and
        // an unfocused active tile uses contentDescription; otherwise the scale is 1.
        var scale = when {
            focused.value -> this.blueMask
            longpressedEffect -> this.contentDescription
            else -> 1f
        }
        if (colorFilterState) {
            scale = animateFloatAsState(
                targetValue = scale,
                animationSpec = tween(
                    durationMillis = 105,
                    easing = motion.easing,
                ),
                label = "primehub_focus_scale",
            ).value
        }
        var focusAlpha = if (colorFilterState) {
            animateFloatAsState(
                targetValue = if (longpressedEffect) 1f else 0f,
                animationSpec = tween(
                    durationMillis = 120,
                    easing = motion.easing,
                ),
                label = "primehub_focus_alpha",
            ).value
        } else {
            if (longpressedEffect) 1f else 0f
        }
        // The border target follows longpressedEffect, never focus alone. Forcing 1 here makes the
        // border appear at once, so with animation on only the 120 ms fade-out runs, and the
        // border stays drawn until it drops to 0.01.
        if (longpressedEffect) {
            focusAlpha = 1f
        }
        // The 0.4 resting border shows only when centerAlignedImage is set and the effect is off.
        val restingAlpha = if (colorFilterState) {
            animateFloatAsState(
                targetValue = if (!this.centerAlignedImage || longpressedEffect) 0f else 0.4f,
                animationSpec = tween(
                    durationMillis = 150,
                    easing = motion.easing,
                ),
                label = "primehub_rest_border",
            ).value
        } else {
            if (this.centerAlignedImage && !longpressedEffect) 0.4f else 0f
        }
        // While active, the horizontal pivot is colorFilter clamped to 0..1. A value of 1.3
        // becomes 1, which keeps the right edge in place as the tile scales.
        val transformOrigin = TransformOrigin(
            if (longpressedEffect) this.colorFilter.coerceIn(0f, 1f) else 0.5f,
            0.5f,
        )
        // Both callbacks give a combinedClickable, and a click callback alone gives a plain
        // clickable. A long-click callback alone adds no click handling. indication is null, so no
        // ripple is drawn and the feedback comes from the scale and border.
        val longpressedModifier = when {
            this.impressionRecorder != null && this.viewItemLifecycleObserver != null -> {
                Modifier.combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = this.viewDataConverter,
                    role = Role.Button,
                    onLongClick = this.viewItemLifecycleObserver,
                    onClick = this.impressionRecorder,
                )
            }

            this.impressionRecorder != null -> {
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = this.viewDataConverter,
                    role = Role.Button,
                    onClick = this.impressionRecorder,
                )
            }

            else -> Modifier
        }
        // When dwellTimeProxy is set, the tile becomes focusable itself and installs a_2.d with a
        // StateSyncCallback2 built from childContentCallback and the effect flag.
        val callback = if (this.dwellTimeProxy) {
            a_2.d(
                Modifier,
                StateSyncCallback2(
                    callback = this.childContentCallback,
                    initialRowFocusChanged = longpressedForChild,
                    screenType = 9,
                )
            )
        } else {
            Modifier
        }
        val focusableModifier = if (this.dwellTimeProxy) {
            Modifier.focusable(this.viewDataConverter, interactionSource)
        } else {
            Modifier
        }
        // The layer stays while the scale is still more than 0.001 from 1, so the shrink animation
        // finishes before the layer is removed.
        val scaledModifier = if (!longpressedEffect && !focused.value && !(abs(scale - 1f) > 0.001f)) {
            Modifier
        } else {
            Modifier.graphicsLayer(OverlayDrawLambda(scale, 1, transformOrigin))
        }
        val drawModifier = if (focusAlpha > 0.01f || restingAlpha > 0.01f) {
            Modifier.drawWithCache(
                onBuildDrawCache = FocusBorderCache(
                    brush = this.glowBrush,
                    borderWidth = focusAlpha,
                    radius = this.glowRadius,
                    height = restingAlpha,
                    color = themeColor,
                    glowWidth = this.glowSpread,
                    glowAlpha = this.glowAlphaScale,
                )
            )
        } else {
            Modifier
        }
        // graphicsLayer comes before drawWithCache in the chain, so the border is scaled together
        // with the content.
        return receiver.then(callback)
            .then(scaledModifier)
            .then(drawModifier)
            .then(longpressedModifier)
            .then(focusableModifier)
    }
}
