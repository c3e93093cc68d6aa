/*
 * Builds ActionHandler from a case number and a callback, then invokes it with the input that case
 * takes: a GraphicsLayerScope, Boolean, FocusState, Offset or SemanticsConfiguration. It checks
 * the layer fields set and the number of callback runs.
 */
package app.delegate

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared UI callback class: which cases fire their action, and what the layer/semantics cases set. */
@RunWith(RobolectricTestRunner::class)
class ActionHandlerTest {
    private var calls = 0
    /**
     * Each run bumps calls, so the total counts the cases that fired.
     */
    private val count: () -> Any? = { calls++ }
    private fun focus(has: Boolean) = object : FocusState {
        override val isFocused = has
        override val hasFocus = has
        override val isCaptured = false
    }

    @Test
    fun eachCaseFiresOnlyWhenItsInputSaysSo() {
        val faded = GraphicsLayerScope()
        // Case 0 takes the alpha from the callback and sets ModulateAlpha compositing.
        ActionHandler(0) { 0.25f }.invoke(faded)
        assertEquals(0.25f, faded.alpha)
        assertEquals(CompositingStrategy.ModulateAlpha, faded.compositingStrategy)
        val plain = GraphicsLayerScope()
        // Case 1 turns the callback's Double into a Float alpha and keeps Auto compositing.
        ActionHandler(1) { 0.5 }.invoke(plain)
        assertEquals(listOf(0.5f, CompositingStrategy.Auto), listOf(plain.alpha, plain.compositingStrategy))

        ActionHandler(5, count).invoke(false)
        ActionHandler(10, count).invoke(focus(false))
        ActionHandler(13, null).invoke(Offset(1f, 2f))
        // Case 5 with false, case 10 while unfocused, and case 13 with a null callback run
        // nothing.
        assertEquals(0, calls)
        ActionHandler(5, count).invoke(true)
        // Case 8 fires on false, the opposite of case 5.
        ActionHandler(8, count).invoke(false)
        ActionHandler(10, count).invoke(focus(true))
        ActionHandler(13, count).invoke(Offset.Zero)
        // Cases 13 and 2 fire even at Offset.Zero.
        ActionHandler(2, count).invoke(Offset.Zero)
        assertEquals(5, calls)

        val semantics = SemanticsConfiguration()
        // Case 15 does not call at once: it adds a labelled click action, and the callback runs
        // when that action is invoked, which returns true.
        ActionHandler(15, count).invoke(semantics)
        val click = semantics[SemanticsActions.OnClick]
        assertEquals("Abrir partida", click.label)
        assertEquals(true, click.action!!.invoke())
        assertEquals(6, calls)
    }
}
