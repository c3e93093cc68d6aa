/*
 * Builds content for two lambda slots, chosen at construction. Kind 0 draws MonthGrid inside a
 * lazy list item, with a height picked from a compact flag. Kind 1 draws ValueSlider driven by a
 * float state and a remembered update action. Both constructors fill the same fields, so option
 * and routeType change meaning by kind and invoke casts them back.
 */
package app.calendar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.controls.ValueSlider
import app.controls.sliderLabel
import com.zenvaria.tv.data.repository.StateUpdateLambda
import q0.u0_2
import q0.x0_2

/**
 * Item content: kind 0 draws the calendar grid inside a lazy list item,
 * kind 1 draws the animated slider bound to a float state.
 */
class VisibilityLambda : Function3<Any?, Any?, Any?, Unit> {
    private val kind: Int
    /**
     * Holds the compact flag in kind 0, and in kind 1 the visibility flag passed to the slider and
     * captured by its update action.
     */
    private val data: Boolean
    /**
     * Holds the CalendarUiState in kind 0 and the float state in kind 1.
     */
    private val option: Any?
    private val routeType: Any

    constructor(uiState: CalendarUiState, isCompact: Boolean, onCreate: (Int) -> Unit) {
        kind = 0
        option = uiState
        data = isCompact
        routeType = onCreate
    }

    constructor(isVisible: Boolean, floatState: x0_2, targetState: u0_2) {
        kind = 1
        data = isVisible
        option = floatState
        routeType = targetState
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (kind) {
            0 -> {
                receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Skips only when the caller's flags masked by 0x11 equal 16 and the composer can
                // skip. The item scope is never checked with the composer.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val isCompact = data
                    // The compact flag picks 300 instead of 420 for the grid modifier. The same
                    // flag is also passed to MonthGrid as its third argument.
                    val modifier =
                        androidx.compose.foundation.layout.d_2.h(
                            androidx.compose.foundation.layout.d_2.f(Modifier, 1.0f),
                            if (isCompact) 300f else 420f,
                        )
                    MonthGrid(option as CalendarUiState, false, data, routeType as (Int) -> Unit, modifier, composer, 48)
                }
            }
            else -> {
                receiver as AnimatedVisibilityScope
                val composer3 = composerArg as Composer
                (changedArg as Number).toInt()
                val label = sliderLabel
                val isVisible2 = option as x0_2
                // The slider value is read from the float state on every call, because this branch
                // has no skip check.
                val floatValue = isVisible2.h()
                composer3.startReplaceableGroup(-1578115834)
                // The update action is rebuilt when the float state or the flag changes. It also
                // captures the target state held in routeType.
                val keyed3 = composer3.changed(isVisible2) or composer3.changed(data)
                var nextValue2 = composer3.rememberedValue()
                if (keyed3 || nextValue2 == Composer.Empty) {
                    nextValue2 = StateUpdateLambda(data, isVisible2, routeType as u0_2, 4)
                    composer3.updateRememberedValue(nextValue2)
                }
                val onValueChange = nextValue2 as (Float) -> Unit
                composer3.endReplaceableGroup()
                ValueSlider(floatValue, data, onValueChange, composer3, 0)
            }
        }
    }
}
