/*
 * Adapts one optional callback into a one-argument handler whose behaviour is picked by caseIndex,
 * so one class serves graphics-layer blocks, Offset and keyboard-action handlers, focus and
 * Boolean listeners, and a semantics block. invoke casts its argument to the type the chosen case
 * expects, so a mismatched argument throws ClassCastException. Most cases assert the callback is
 * non-null; case 13 checks for null and case 15 passes it on unchecked. Negative indices and those
 * above 20 fall to the else branch, which acts like the Offset cases.
 */
package app.delegate

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.settings.SwitchingCallable
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.CompositingStrategy

class ActionHandler(
    val caseIndex: Int,
    val callback: (() -> Any?)?,
    ) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        return when (caseIndex) {
            0 -> p1.also {
                (it as GraphicsLayerScope).also { graphicsLayer ->
                    graphicsLayer.alpha = (callback!!.invoke() as Number).toFloat()
                    // ModulateAlpha applies the alpha to each draw command instead of an offscreen
                    // buffer; case 1 leaves the strategy as it is.
                    graphicsLayer.compositingStrategy = CompositingStrategy.ModulateAlpha
                }
            }.let { Unit }
            1 -> p1.also {
                (it as GraphicsLayerScope).let { graphicsLayer ->
                    graphicsLayer.alpha = (callback!!.invoke() as Number).toFloat()
                }
            }.let { Unit }
            2 -> {
                (p1 as Offset)
                // The cast only checks the argument type, and the callback's return value is
                // discarded here and in every later case that calls it.
                callback!!.invoke()
                Unit
            }
            3 -> p1.also {
                // Cases 3, 4, 6 and 7 share this body.
                it as KeyboardActionScope
                callback!!.invoke()
            }.let { Unit }
            4 -> p1.also {
                it as KeyboardActionScope
                callback!!.invoke()
            }.let { Unit }
            // Fires only when the value is true.
            5 -> p1.also {
                if (it as Boolean) callback!!.invoke()
            }.let { Unit }
            6 -> p1.also {
                it as KeyboardActionScope
                callback!!.invoke()
            }.let { Unit }
            7 -> p1.also {
                it as KeyboardActionScope
                callback!!.invoke()
            }.let { Unit }
            8 -> p1.also {
                (it as Boolean)
                // Unlike case 5, the Boolean is checked for type only, so the callback runs for
                // both true and false.
                callback!!.invoke()
            }.let { Unit }
            9 -> p1.also {
                it as Offset
                callback!!.invoke()
            }.let { Unit }
            10 -> p1.also {
                it as FocusState
                // The callback runs only when it.isFocused returns true.
                if (it.isFocused) callback!!.invoke()
            }.let { Unit }
            11 -> p1.also {
                (it as Offset)
                callback!!.invoke()
            }.let { Unit }
            12 -> p1.also {
                it as Offset
                callback!!.invoke()
            }.let { Unit }
            // The callback may be absent here.
            13 -> p1.also {
                it as Offset
                if (callback != null) callback.invoke()
            }.let { Unit }
            14 -> p1.also {
                (it as Offset)
                callback!!.invoke()
            }.let { Unit }
            15 -> p1.also {
                (it as SemanticsConfiguration)
                // The callback is not run here; it is wrapped in SwitchingCallable with case 21
                // and cast to the () -> Boolean that onClick takes, then registered with this
                // label.
                it.onClick("Abrir partida", SwitchingCallable(21, callback) as () -> Boolean)
            }.let { Unit }
            16 -> p1.also {
                (it as Offset)
                callback!!.invoke()
            }.let { Unit }
            17 -> p1.also {
                it as Offset
                callback!!.invoke()
            }.let { Unit }
            18 -> p1.also {
                it as Offset
                callback!!.invoke()
            }.let { Unit }
            19 -> p1.also {
                (it as Offset)
                callback!!.invoke()
            }.let { Unit }
            20 -> p1.also {
                (it as Offset)
                callback!!.invoke()
            }.let { Unit }
            else -> p1.also {
                (it as Offset)
                callback!!.invoke()
            }.let { Unit }
        }
    }
}
