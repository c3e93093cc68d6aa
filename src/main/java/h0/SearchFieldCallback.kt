/*
 * One Lambda class serves five text-field callbacks over EditableTextState, chosen by kind. Kind 0
 * stores new coordinates on the current layout, 1 writes inTouchMode, 2 appends the text layout to
 * a list, 3 dispatches an IME action, and any other kind applies a new text value. Kinds 0 and 2
 * leave the state untouched when layoutResult is null, and kind 2 then returns false.
 */
package h0

import kotlin.jvm.internal.Lambda

/** Text field callbacks; [kind] selects which one this instance handles. */
class SearchFieldCallback(val state: EditableTextState, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val coordinates = o as v1.s_2
                val layoutResult = state.layoutResult
                if (layoutResult != null) {
                    layoutResult.coordinates = coordinates
                }
                return Unit
            }
            1 -> {
                state.inTouchMode.value = o as Boolean
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val results = o as MutableList<Any?>
                val added: Boolean
                if (state.layoutResult != null) {
                    results.add(state.layoutResult!!.textLayout)
                    added = true
                } else {
                    added = false
                }
                return added
            }
            3 -> {
                val imeAction = (o as l2.l_2).a
                val runner = state.keyboardActionRunner
                // Only codes 7, 6 and 3 pick a handler: onDone, onNext and onSearch. Codes 2, 5
                // and 4 read keyboardActions but yield null, 0 and 1 yield null, and any other
                // code throws.
                val action = if (imeAction == 7) {
                    runner.keyboardActions.onDone
                } else if (imeAction == 2) {
                    runner.keyboardActions
                    null
                } else if (imeAction == 6) {
                    runner.keyboardActions.onNext
                } else if (imeAction == 5) {
                    runner.keyboardActions
                    null
                } else if (imeAction == 3) {
                    runner.keyboardActions.onSearch
                } else {
                    if (imeAction == 4) {
                        runner.keyboardActions
                    } else if (imeAction != 1 && imeAction != 0) {
                        throw IllegalStateException("invalid ImeAction")
                    }
                    null
                }
                val handled = if (action != null) {
                    action(runner)
                    Unit
                } else {
                    null
                }
                // Fall back to the default behaviour when no custom action handled it.
                if (handled == null) {
                    // A null handler triggers this, not a handler that has run. Code 6 with onNext
                    // unset calls focusManager.b(1), code 5 calls b(2), and code 7 with onDone
                    // unset calls a() on a keyboard controller that is not null.
                    if (imeAction == 6) {
                        (runner.focusManager as g1.f_2).b(1)
                    } else if (imeAction == 5) {
                        (runner.focusManager as g1.f_2).b(2)
                    } else if (imeAction == 7) {
                        val keyboardController = runner.keyboardController
                        if (keyboardController != null) {
                            (keyboardController as y1.b1_2).a()
                        }
                    }
                }
                return Unit
            }
            else -> {
                val newValue = o as l2.u_2
                val text = newValue.a.p
                val untransformedText = state.untransformedText
                // The handle state is reset only when the new text differs from
                // untransformedText's text, and the reset happens before onValueChange receives
                // the value.
                if (text != untransformedText?.p) {
                    state.handleState.value = HandleState.None
                }
                state.onValueChange(newValue)
                // After the value is delivered, owner.p(scope, null) runs only if the recompose
                // scope's b is set.
                val scope = state.recomposeScope
                val owner = scope.b
                if (owner != null) {
                    owner.p(scope, null)
                }
                return Unit
            }
        }
    }
}
