package app.tv.data

import com.zenvaria.tv.data.repository.RepositoryHelpers
import h0.w1_2
import h0.y1_2
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.ui.platform.LocalLayoutDirection
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.clickable
import androidx.compose.ui.focus.onFocusChanged

/**
 * caseId picks the branch. holder is the click callback in cases 0 and 3, the scroll state in 1
 * and the colors in 2.
 */
class FocusModifierLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {

    @JvmField
    val caseId: Int

    @JvmField
    val holder: Any?

    @JvmField
    val enabled: Boolean

    @JvmField
    val source: Any?

    constructor(holder: Any?, enabled: Boolean, source: androidx.compose.foundation.interaction.MutableInteractionSource?, caseId: Int) : super(3) {
        this.caseId = caseId
        this.holder = holder
        this.enabled = enabled
        this.source = source
    }

    constructor(enabled: Boolean, source: Any?, holder: (() -> Unit)?, caseId: Int) : super(3) {
        this.caseId = caseId
        this.enabled = enabled
        this.source = source
        this.holder = holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseId) {
            0 -> {
                var modifier = p1 as androidx.compose.ui.Modifier
                val composer = p2 as androidx.compose.runtime.Composer
                // On every path, each startReplaceGroup call is matched by a later endReplaceGroup(), including the
                // disabled path.
                composer.startReplaceGroup(-631124006)
                if (!enabled) {
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(773894976); composer.startReplaceGroup(-492369756); val remembered = composer.rememberedValue()
                    val empty = androidx.compose.runtime.Composer.Empty
                    // The scope is created only when the slot holds the empty marker, so
                    // recompositions reuse the same scope.
                    val scopeHolder = if (remembered == empty) androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(androidx.compose.runtime.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext, composer)).also(composer::updateRememberedValue) else remembered
                    composer.endReplaceGroup()
                    val coroutineScope = (scopeHolder as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
                    // The press interaction and the long-press flag are created once and shared
                    // with the key handler.
                    var pressValue = RepositoryHelpers.nextRememberedValue(-1139414937, composer, false)
                    if (pressValue == empty) {
                        pressValue = androidx.compose.foundation.interaction.PressInteraction.Press(androidx.compose.ui.geometry.Offset.Zero)
                        composer.updateRememberedValue(pressValue)
                    }
                    val pressInteraction = pressValue as androidx.compose.foundation.interaction.PressInteraction.Press
                    var pressedValue = RepositoryHelpers.nextRememberedValue(-1139412519, composer, false)
                    if (pressedValue == empty) {
                        pressedValue = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
                        composer.updateRememberedValue(pressedValue)
                    }
                    val longPressed = pressedValue as androidx.compose.runtime.MutableState
                    composer.endReplaceGroup()
                    val interactionSource = source as androidx.compose.foundation.interaction.MutableInteractionSource?
                    val isFocused = androidx.compose.foundation.interaction.collectIsFocusedAsState(interactionSource, composer, 0)
                    composer.startReplaceGroup(-1139408057)
                    // This uses or rather than ||, so every changed and changedInstance call runs on each pass even
                    // after an earlier one returns true.
                    val focusChanged = composer.changed(isFocused) or composer.changedInstance(coroutineScope) or
                        composer.changed(interactionSource) or composer.changedInstance(pressInteraction)
                    var onFocusChanged = composer.rememberedValue()
                    if (focusChanged || onFocusChanged == empty) {
                        val lambda = FocusLambda(coroutineScope, isFocused, interactionSource, pressInteraction, 0)
                        composer.updateRememberedValue(lambda)
                        onFocusChanged = lambda
                    }
                    composer.endReplaceGroup()
                    val focusModifier = modifier.onFocusChanged(onFocusChanged as (Any?) -> Unit)
                    composer.startReplaceGroup(-1139398023)
                    val keyChanged = composer.changedInstance(coroutineScope) or composer.changed(interactionSource) or
                        composer.changedInstance(pressInteraction) or composer.changed(null as Any?) or
                        composer.changed(holder as (() -> Unit)?)
                    var onKeyEvent = composer.rememberedValue()
                    if (keyChanged || onKeyEvent == empty) {
                        // Arguments map onto FocusActionLambda case 0: focusState is the
                        // interaction source, list is the press and result is the long-press flag.
                        val lambda = FocusActionLambda(
                            coroutineScope,
                            holder as (() -> Unit)?,
                            source as androidx.compose.foundation.interaction.MutableInteractionSource?,
                            pressInteraction,
                            longPressed,
                            0
                        )
                        composer.updateRememberedValue(lambda)
                        onKeyEvent = lambda
                    }
                    composer.endReplaceGroup()
                    // The key handler wraps the focus modifier, so both apply to the same element.
                    modifier = androidx.compose.ui.input.key.a_2.a(focusModifier, onKeyEvent as (Any?) -> Any?)
                    composer.endReplaceGroup()
                }
                modifier
            }
            1 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                composer.startReplaceGroup(805428266)
                val isRtl = composer.consume(LocalLayoutDirection) == androidx.compose.ui.unit.LayoutDirection.Rtl
                val scrollState = holder as y1_2
                // Direction is reversed for vertical scrolling or left-to-right layouts. Only
                // horizontal right-to-left keeps it as is.
                val reverseDirection = (scrollState.e.value as Orientation) == Orientation.Vertical || !isRtl
                composer.startReplaceGroup(753734506)
                val stateChanged = composer.changed(scrollState)
                var onDelta = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (stateChanged || onDelta == empty) {
                    onDelta = a0.f0_2(12, scrollState)
                    composer.updateRememberedValue(onDelta)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-180460798)
                val deltaState = androidx.compose.runtime.rememberUpdatedState(onDelta, composer)
                composer.startReplaceGroup(-492369756)
                // The draggable is created only once. A new onDelta reaches it only through
                // deltaState.
                var draggable = composer.rememberedValue()
                if (draggable == empty) {
                    val delta = h0.o_2(3, deltaState)
                    val state = w.y_2(delta)
                    composer.updateRememberedValue(state)
                    draggable = state
                }
                composer.endReplaceGroup()
                val scrollableState = draggable as ScrollableState
                composer.endReplaceGroup()
                composer.startReplaceGroup(511388516)
                val handlerChanged = composer.changed(scrollableState) or composer.changed(scrollState)
                var dragHandler = composer.rememberedValue()
                if (handlerChanged || dragHandler == empty) {
                    dragHandler = w1_2(scrollableState, scrollState)
                    composer.updateRememberedValue(dragHandler)
                }
                composer.endReplaceGroup()
                val scrollable = androidx.compose.ui.Modifier.scrollable(
                    dragHandler as w1_2,
                    scrollState.e.value as Orientation,
                    null,
                    enabled && scrollState.b.h() != 0f,
                    reverseDirection,
                    null,
                    source as androidx.compose.foundation.interaction.MutableInteractionSource?,
                    null
                )
                composer.endReplaceGroup()
                scrollable
            }
            2 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                composer.startReplaceGroup(-502832279)
                val colors = holder as o0.q0_2
                composer.startReplaceGroup(1167161306)
                val isPressed = androidx.compose.foundation.interaction.collectIsPressedAsState(source as androidx.compose.foundation.interaction.MutableInteractionSource?, composer, 0)
                // Disabled takes priority over pressed, so a disabled surface never shows the
                // pressed color.
                val targetColor = if (!enabled) colors.z else if (isPressed.value as Boolean) colors.x else colors.y
                val animatedColor = androidx.compose.runtime.rememberUpdatedState(androidx.compose.ui.graphics.Color(targetColor), composer)
                composer.endReplaceGroup()
                val color = (animatedColor.value as androidx.compose.ui.graphics.Color).value
                composer.endReplaceGroup()
                androidx.compose.ui.graphics.Color(color)
            }
            else -> {
                val composer = p2 as androidx.compose.runtime.Composer
                composer.startReplaceGroup(-756081143)
                val modifierCompanion = androidx.compose.ui.Modifier
                val indication = composer.consume(LocalIndication) as androidx.compose.foundation.Indication
                composer.startReplaceGroup(-492369756)
                val remembered = composer.rememberedValue()
                // In this case source carries a String label, so a remembered interaction source
                // is used instead.
                val sourceValue = if (remembered == androidx.compose.runtime.Composer.Empty) androidx.compose.foundation.interaction.MutableInteractionSource().also { composer.updateRememberedValue(it) } else remembered
                composer.endReplaceGroup()
                val interactionSource = sourceValue as androidx.compose.foundation.interaction.MutableInteractionSource
                val onClick = holder as (() -> Unit)?
                val clickable = modifierCompanion.clickable(
                    interactionSource,
                    indication,
                    enabled,
                    source as String?,
                    null,
                    onClick
                )
                composer.endReplaceGroup()
                clickable
            }
        }
    }
}
