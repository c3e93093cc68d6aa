/*
 * Builds composable three-argument modifier and color factories, chosen by caseId, with p2 as the
 * composer. Each stored value is read back from the composer and compared with the sentinel
 * q0.k_2.a. It is rebuilt and handed to composer.k0 only when the slot holds the sentinel or,
 * where checked, an input changed. Case 0 adds focus and select-key handling that feeds press
 * interactions through FocusLambda and FocusActionLambda. Case 1 builds a scrollable modifier,
 * case 2 returns an animated color, and any other case builds a clickable.
 */
package app.tv.data

import com.zenvaria.tv.data.repository.RepositoryHelpers
import h0.w1_2
import h0.y1_2
import v.c1_2
import w.j2_2
import w.l1_2
import y1.a1_2
import kotlin.jvm.internal.Lambda

class FocusModifierLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {

    @JvmField
    val caseId: Int

    /**
     * Holds onClick in case 0 and the last case, the scroll state in case 1 and the color set in
     * case 2.
     */
    @JvmField
    val holder: Any?

    @JvmField
    val enabled: Boolean

    /**
     * The interaction source in cases 0 to 2, and a String passed to the clickable in the last
     * case.
     */
    @JvmField
    val source: Any?

    constructor(holder: Any?, enabled: Boolean, source: y.l_2?, caseId: Int) : super(3) {
        this.caseId = caseId
        this.holder = holder
        this.enabled = enabled
        this.source = source
    }

    /**
     * Unlike the first constructor, this one accepts a source of any type, which the last case
     * needs because it reads source as a String.
     */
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
                var modifier = p1 as c1.l_2
                val composer = p2 as q0.n_2
                composer.Z(-631124006)
                // When disabled, p1 comes back unchanged and no focus or key handling is added.
                if (!enabled) {
                    composer.r(false)
                } else {
                    val remembered = u.h.c(773894976, -492369756, composer)
                    val empty = q0.k_2.a
                    val scopeHolder = if (remembered == empty) u4.c_2.w(q0.o_2.B(composer), composer) else remembered
                    composer.r(false)
                    val coroutineScope = (scopeHolder as q0.v_2).p
                    // The press interaction and the long-press flag are each created only when
                    // their slot holds the sentinel. The flag starts false.
                    var pressValue = RepositoryHelpers.nextRememberedValue(-1139414937, composer, false)
                    if (pressValue == empty) {
                        pressValue = y.n_2(h1.c_2.b)
                        composer.k0(pressValue)
                    }
                    val pressInteraction = pressValue as y.n_2
                    var pressedValue = RepositoryHelpers.nextRememberedValue(-1139412519, composer, false)
                    if (pressedValue == empty) {
                        pressedValue = q0.o_2.Q(false, q0.p0_2.t)
                        composer.k0(pressedValue)
                    }
                    val longPressed = pressedValue as q0.u0_2
                    composer.r(false)
                    val interactionSource = source as y.l_2?
                    val isFocused = wf.z_2.b(interactionSource, composer, 0)
                    composer.Z(-1139408057)
                    // The non-short-circuit or makes every composer check run on each pass. The
                    // focus callback is rebuilt when any check reports true or nothing is stored.
                    val focusChanged = composer.f(isFocused) or composer.h(coroutineScope) or
                        composer.f(interactionSource) or composer.h(pressInteraction)
                    var onFocusChanged = composer.P()
                    if (focusChanged || onFocusChanged == empty) {
                        val lambda = FocusLambda(coroutineScope, isFocused, interactionSource, pressInteraction, 0)
                        composer.k0(lambda)
                        onFocusChanged = lambda
                    }
                    composer.r(false)
                    val focusModifier = androidx.compose.ui.focus.a_2.d(modifier, onFocusChanged as (Any?) -> Unit)
                    composer.Z(-1139398023)
                    val keyChanged = composer.h(coroutineScope) or composer.f(interactionSource) or
                        composer.h(pressInteraction) or composer.f(null as Any?) or
                        composer.f(holder as (() -> Unit)?)
                    var onKeyEvent = composer.P()
                    if (keyChanged || onKeyEvent == empty) {
                        // The key handler shares longPressed and the press interaction with the
                        // focus callback, so both act on the same press state.
                        val lambda = FocusActionLambda(
                            coroutineScope,
                            holder as (() -> Unit)?,
                            source as y.l_2?,
                            pressInteraction,
                            longPressed,
                            0
                        )
                        composer.k0(lambda)
                        onKeyEvent = lambda
                    }
                    composer.r(false)
                    // Key handling wraps the focus modifier, so both apply to the same element.
                    modifier = androidx.compose.ui.input.key.a_2.a(focusModifier, onKeyEvent as (Any?) -> Any?)
                    composer.r(false)
                }
                modifier
            }
            1 -> {
                val composer = p2 as q0.n_2
                composer.Z(805428266)
                val isRtl = composer.k(a1_2.k) == r2.l_2.Rtl
                val scrollState = holder as y1_2
                // Direction is reversed for a vertical orientation or a non-RTL layout. Only a
                // horizontal RTL layout keeps it unreversed.
                val reverseDirection = (scrollState.e.value as l1_2) == l1_2.Vertical || !isRtl
                composer.Z(753734506)
                val stateChanged = composer.f(scrollState)
                var onDelta = composer.P()
                val empty = q0.k_2.a
                if (stateChanged || onDelta == empty) {
                    onDelta = a0.f0_2(12, scrollState)
                    composer.k0(onDelta)
                }
                composer.r(false)
                composer.Z(-180460798)
                // deltaState wraps onDelta. The scrollable state is created once from deltaState,
                // so it reads the wrapped callback rather than a captured copy.
                val deltaState = q0.o_2.Z(onDelta, composer)
                composer.Z(-492369756)
                var draggable = composer.P()
                if (draggable == empty) {
                    val delta = h0.o_2(3, deltaState)
                    val state = w.y_2(delta)
                    composer.k0(state)
                    draggable = state
                }
                composer.r(false)
                val scrollableState = draggable as j2_2
                composer.r(false)
                composer.Z(511388516)
                val handlerChanged = composer.f(scrollableState) or composer.f(scrollState)
                var dragHandler = composer.P()
                if (handlerChanged || dragHandler == empty) {
                    dragHandler = w1_2(scrollableState, scrollState)
                    composer.k0(dragHandler)
                }
                composer.r(false)
                // Scrolling is enabled only when enabled is true and scrollState.b.h() is nonzero.
                val scrollable = androidx.compose.foundation.gestures.a_2.c(
                    c1.i_2.a,
                    dragHandler as w1_2,
                    scrollState.e.value as l1_2,
                    null,
                    enabled && scrollState.b.h() != 0f,
                    reverseDirection,
                    null,
                    source as y.l_2?,
                    null,
                    128
                )
                composer.r(false)
                scrollable
            }
            2 -> {
                val composer = p2 as q0.n_2
                composer.Z(-502832279)
                val colors = holder as o0.q0_2
                composer.Z(1167161306)
                val isPressed = wf.c_2.m(source as y.l_2?, composer, 0)
                // Disabled takes precedence over pressed: colors.z when disabled, colors.x when
                // pressed, and colors.y otherwise.
                val targetColor = if (!enabled) colors.z else if (isPressed.value as Boolean) colors.x else colors.y
                val animatedColor = q0.o_2.Z(i1.t_2(targetColor), composer)
                composer.r(false)
                val color = (animatedColor.value as i1.t_2).a
                composer.r(false)
                i1.t_2(color)
            }
            else -> {
                val composer = p2 as q0.n_2
                composer.Z(-756081143)
                val modifierCompanion = c1.i_2.a
                val indication = composer.k(c1_2.a) as v.a1_2
                composer.Z(-492369756)
                val remembered = composer.P()
                // An interaction source is created through u4.c_2.y only when nothing is stored,
                // and is reused afterwards.
                val sourceValue = if (remembered == q0.k_2.a) u4.c_2.y(composer) else remembered
                composer.r(false)
                val interactionSource = sourceValue as y.l_2
                val onClick = holder as (() -> Unit)?
                val clickable = androidx.compose.foundation.a_2.d(
                    modifierCompanion,
                    interactionSource,
                    indication,
                    enabled,
                    source as String?,
                    null,
                    onClick
                )
                composer.r(false)
                clickable
            }
        }
    }
}
