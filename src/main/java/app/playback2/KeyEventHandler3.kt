/*
 * Turns a wrapped key event into a handled flag, with one of five branches chosen by variant.
 * Branch 0 turns keys into an offset, onBack or focus call. Branch 1 and the default branch move
 * an index held in a MutableIntState, and branches 2 and 3 pass keys to callbacks. The secondary
 * constructors build variants 0 and 4, and the other variants need the primary one. Each call maps
 * the event through KeyCodeMapper and tests the code with KeyCodes.matches.
 */
package app.playback2

import androidx.compose.runtime.MutableIntState

/**
 * variant fixes how invoke casts onChannel, onTrack and state, so a value of the wrong type for
 * its variant throws ClassCastException once a key arrives.
 */
class KeyEventHandler3(
    private val onBack: () -> Any?,
    private val onChannel: Any?,
    private val onTrack: Any?,
    private val state: Any?,
    private val variant: Int,
) : (Any?) -> Any? {

    /**
     * Builds the list handler: the list goes into onTrack, and 4 sends every call to the else
     * branch.
     */
    constructor(onBack: () -> Any?, list: List<*>, state: MutableIntState, onChannel: Function1<*, *>) : this(onBack, onChannel, list, state, 4)
    /**
     * Builds variant 0, with the focus requester in onTrack and a MutableState2 whose Boolean
     * value gates every key.
     */
    constructor(onChannel: Function1<*, *>, onBack: () -> Any?, onTrack: FocusRequester, state: MutableState2<*>) : this(onBack, onChannel, onTrack, state, 0)

    override operator fun invoke(input: Any?): Any? {
        // Starts as true, so a matched key counts as consumed unless its branch sets this to
        // false.
        var handled = true
        var firstIndex = 0
        val backAction = onBack
        val channel = onChannel
        val track = onTrack
        val target = state
        // The default of 2 is the result when NEXT leaves index 1 or REWIND leaves index 3 in
        // variant 1.
        var nextIndex = 2
        // Each variant handles key-down events for a different screen.
        when (this.variant) {
            0 -> {
                val event = (input as KeyEventWrapper).event
                // Keys run only when the action is 2 and the state's value is true; otherwise
                // false is returned.
                if (event.actionOf() == 2 && (target as MutableState2<*>).value as Boolean) {
                    val keyCode = KeyCodeMapper.toCode(event.getKeyCode())
                    // onChannel gets a signed offset of 10000 either way: -10000 here and 10000
                    // for FAST_FORWARD.
                    if (KeyCodes.matches(keyCode, KeyCodes.REWIND)) {
                        (channel as Function1<Any?, Any?>).invoke(-10000L)
                    } else if (KeyCodes.matches(keyCode, KeyCodes.FAST_FORWARD)) {
                        (channel as Function1<Any?, Any?>).invoke(10000L)
                    } else if (KeyCodes.matches(keyCode, KeyCodes.PLAY_PAUSE) || KeyCodes.matches(keyCode, KeyCodes.PLAY)) {
                        backAction()
                    } else if (KeyCodes.matches(keyCode, KeyCodes.SELECT)) {
                        (track as FocusRequester).requestFocus()
                    } else if (!KeyCodes.matches(keyCode, KeyCodes.NEXT)) {
                        // NEXT skips this branch, so it is consumed with no action; only keys
                        // matched by no test return false.
                        handled = false
                    }
                } else handled = false
                return handled
            }
            // Variant 1 moves a focus index among 0 to 4, and on PLAY it runs the callback tied to
            // that index.
            1 -> {
                val event = (input as KeyEventWrapper).event
                if (event.actionOf() == 2) {
                    val keyCode = KeyCodeMapper.toCode(event.getKeyCode())
                    if (KeyCodes.matches(keyCode, KeyCodes.BACK) || KeyCodes.matches(keyCode, KeyCodes.CLOSE)) {
                        backAction()
                    } else {
                        val isSelect = KeyCodes.matches(keyCode, KeyCodes.SELECT)
                        val focusIndex = target as MutableIntState
                        if (isSelect) {
                            val current = focusIndex.intValue
                            // SELECT steps back: 1 goes to firstIndex 0, any of 2, 3 or 4 goes to
                            // 1, and other values stay.
                            focusIndex.intValue = if (current != 1) if (current != 2 && current != 3 && current != 4) focusIndex.intValue else 1 else firstIndex
                        } else if (KeyCodes.matches(keyCode, KeyCodes.NEXT)) {
                            val current = focusIndex.intValue
                            // NEXT steps forward: 0 goes to 1, 1 to the default 2 and 2 to 3,
                            // while 3, 4 and other values stay.
                            if (current != 0) {
                                if (current != 1) {
                                    nextIndex = if (current != 2) focusIndex.intValue else 3
                                }
                            } else {
                                nextIndex = 1
                            }
                            focusIndex.intValue = nextIndex
                        } else if (KeyCodes.matches(keyCode, KeyCodes.REWIND)) {
                            val current = focusIndex.intValue
                            // REWIND: 4 goes to 3 and 3 keeps the default 2, while other values
                            // stay, so 2 is the low end.
                            if (current != 3) {
                                if (current != 4) {
                                    nextIndex = focusIndex.intValue
                                } else {
                                    nextIndex = 3
                                }
                            }
                            focusIndex.intValue = nextIndex
                        } else if (KeyCodes.matches(keyCode, KeyCodes.FAST_FORWARD)) {
                            val current = focusIndex.intValue
                            // FAST_FORWARD: 2 goes to 3 and 3 to 4, while others stay; from 2, two
                            // presses reach 4 and a third leaves it there.
                            if (current != 2) {
                                if (current != 3) {
                                    nextIndex = focusIndex.intValue
                                } else {
                                    nextIndex = 4
                                }
                            } else {
                                nextIndex = 3
                            }
                            focusIndex.intValue = nextIndex
                        } else if (KeyCodes.matches(keyCode, KeyCodes.PLAY_PAUSE) || KeyCodes.matches(keyCode, KeyCodes.PLAY)) {
                            // Index 2 runs onBack, 3 runs onChannel and 4 runs onTrack; on any
                            // other index the key is reported unhandled.
                            val current = focusIndex.intValue
                            if (current == 2) {
                                backAction()
                            } else if (current == 3) {
                                (channel as Function0<*>).invoke()
                            } else if (current == 4) {
                                (track as Function0<*>).invoke()
                            } else handled = false
                        } else handled = false
                    }
                } else handled = false
                return handled
            }
            // Variant 2 maps keys to callbacks, and after onBack or onTrack it passes the
            // FocusHolder in onChannel the code 5 or 6.
            2 -> {
                val event = (input as KeyEventWrapper).event
                if (event.actionOf() == 2) {
                    val keyCode = KeyCodeMapper.toCode(event.getKeyCode())
                    if (KeyCodes.matches(keyCode, KeyCodes.SELECT)) {
                        backAction()
                        (channel as FocusHolder).onStateChanged(5)
                    } else if (KeyCodes.matches(keyCode, KeyCodes.NEXT)) {
                        (track as Function0<*>).invoke()
                        (channel as FocusHolder).onStateChanged(6)
                    } else if (KeyCodes.matches(keyCode, KeyCodes.PLAY) || KeyCodes.matches(keyCode, KeyCodes.PLAY_PAUSE)) {
                        (target as Function0<*>).invoke()
                    } else handled = false
                } else handled = false
                return handled
            }
            // Variant 3 lets each callback decide: REWIND is always consumed, while FAST_FORWARD,
            // SELECT and NEXT are consumed only when their callback returns true.
            3 -> {
                val event = (input as KeyEventWrapper).event
                if (event.actionOf() == 2) {
                    val keyCode = KeyCodeMapper.toCode(event.getKeyCode())
                    if (KeyCodes.matches(keyCode, KeyCodes.REWIND)) {
                        backAction()
                        return true
                    }
                    if (KeyCodes.matches(keyCode, KeyCodes.FAST_FORWARD)) {
                        if ((channel as Function0<*>).invoke() as Boolean) return true
                    } else if (KeyCodes.matches(keyCode, KeyCodes.SELECT)) {
                        if ((track as Function0<*>).invoke() as Boolean) return true
                    } else if (KeyCodes.matches(keyCode, KeyCodes.NEXT) && (target as Function0<*>).invoke() as Boolean) return true
                }
                return false
            }
            else -> {
                val event = (input as KeyEventWrapper).event
                if (event.actionOf() == 2) {
                    val keyCode = KeyCodeMapper.toCode(event.getKeyCode())
                    if (KeyCodes.matches(keyCode, KeyCodes.BACK) || KeyCodes.matches(keyCode, KeyCodes.CLOSE)) {
                        backAction()
                    } else {
                        val isSelect = KeyCodes.matches(keyCode, KeyCodes.SELECT)
                        val focusIndex = target as MutableIntState
                        if (isSelect) {
                            // SELECT lowers the index by one but never below 0.
                            if (focusIndex.intValue > 0) {
                                IntrinsicHelpers.addToValue(focusIndex, -1)
                            }
                        } else {
                            val isNext = KeyCodes.matches(keyCode, KeyCodes.NEXT)
                            val list = track as List<*>
                            if (isNext) {
                                // NEXT raises the index up to the last list position, so with
                                // three items an index of 2 stays 2; an empty list blocks any
                                // increase, since size - 1 is -1.
                                if (focusIndex.intValue < list.size - 1) {
                                    IntrinsicHelpers.addToValue(focusIndex, 1)
                                }
                            } else if (!KeyCodes.matches(keyCode, KeyCodes.PLAY_PAUSE) && !KeyCodes.matches(keyCode, KeyCodes.PLAY)) {
                                handled = false
                            } else {
                                // PLAY passes the item at the index to onChannel; if itemAt yields
                                // null, the key still counts as handled and nothing is called.
                                val selected = ListUtils.itemAt(focusIndex.intValue, list) as ContextAction?
                                if (selected == null) {
                                    handled = true
                                } else {
                                    (channel as Function1<Any?, Any?>).invoke(selected)
                                }
                            }
                        }
                    }
                } else {
                    handled = false
                }
                return handled
            }
        }
    }
}
