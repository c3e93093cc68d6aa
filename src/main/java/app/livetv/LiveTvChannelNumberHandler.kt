/*
 * Puts two live TV channel number operations behind one (Any?) -> Any? function value, so a caller
 * can hold either one as the same type. A constructor takes a large set of values, mostly Compose
 * state holders, controllers, stores and callbacks. It stores each one in a field by reference,
 * without checking it. Each call to invoke reads mode, then passes every stored field plus the
 * cast input to appendChannelNumberDigit or handleChannelNumberConfirmKey, in that function's
 * argument order. Nothing is computed here: all effects come from the called function acting on
 * the shared objects it receives, so repeated calls on one instance see whatever state earlier
 * calls left behind.
 */
package app.livetv

import android.content.Context
import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.core.WeakDeviceProfile
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Function value for channel number entry on the live TV screen.
 *
 * Modes 0 and 1 forward a typed digit to [appendChannelNumberDigit] and always report the input as handled.
 * Mode 2 forwards a key event to [handleChannelNumberConfirmKey] and returns its result.
 */
class LiveTvChannelNumberHandler : (Any?) -> Any? {
    /**
     * Chooses the branch in invoke. 0 and 1 take the digit path, and every other value takes the
     * key path. The second constructor always sets 2, while the first stores whatever it is given.
     */
    val mode: Int
    /**
     * The fields are positional slots rather than shared meanings: a field with the same name can
     * land on a different argument in each mode. For example, state2 is the fifth argument to
     * appendChannelNumberDigit but the eighth to handleChannelNumberConfirmKey.
     */
    val intValue1: Int
    val state1: MutableState<*>
    /**
     * Third argument on the digit path. On the key path it moves to sixty-ninth, just after text2,
     * because the second constructor and the second call both list it there.
     */
    val tuningController: LiveTvTuningController
    /**
     * Arrays are held by reference, so a Job placed in a slot by the called function stays visible
     * to later invocations of this instance and to the code that supplied the array. A null slot
     * is allowed by the element type.
     */
    val jobs1: Array<Job?>
    val state2: MutableState<*>
    val state3: MutableState<*>
    val state4: MutableState<*>
    val state5: MutableState<*>
    /**
     * A Compose MutableLongState. A value written to it by the called function is observed by any
     * composition reading it. It is the ninth digit-path argument but the thirtieth key-path
     * argument.
     */
    val longState1: MutableLongState
    /**
     * Star-projected, so this class can only pass the list on and cannot add typed elements.
     * Whatever the called function needs from it is read at call time, not at construction.
     */
    val list: List<*>
    val intValue2: Int
    /**
     * The first argument on the key path and the twelfth on the digit path, so both constructors
     * must receive the array meant for that position.
     */
    val longArray1: LongArray
    /**
     * Function1<*, *> cannot be called here with a typed argument. The value is only forwarded,
     * and the receiving function declares the types it expects.
     */
    val callback1: Function1<*, *>
    val state6: MutableState<*>
    val state7: MutableState<*>
    val callback2: Function1<*, *>
    val state8: MutableState<*>
    /**
     * Read-only Map view. The held reference sees later changes only if the supplying code mutates
     * the underlying map.
     */
    val map1: Map<*, *>
    val state9: MutableState<*>
    val intValue3: Int
    val state10: MutableState<*>
    val state11: MutableState<*>
    val state12: MutableState<*>
    val state13: MutableState<*>
    val state14: MutableState<*>
    /**
     * A LinkedHashMap keeps insertion order, so iteration order inside the called function follows
     * the order in which entries were added.
     */
    val linkedMap: LinkedHashMap<*, *>
    val intValue4: Int
    val intValue5: Int
    val callback3: Function1<*, *>
    val intValue6: Int
    val state15: MutableState<*>
    val state16: MutableState<*>
    val state17: MutableState<*>
    val longArray2: LongArray
    val longState2: MutableLongState
    val state18: MutableState<*>
    val state19: MutableState<*>
    /**
     * Boolean flags are copied by value at construction and are vals. A changed flag needs a new
     * instance of this class; it cannot be updated on an existing one.
     */
    val flag1: Boolean
    val enrichedChannel: EnrichedChannel
    /**
     * The only nullable field. It is forwarded unchanged, so the called function receives null
     * whenever the constructor was given null.
     */
    val healthRecord: LiveTvHealthRecord?
    val healthStore: LiveTvHealthStore
    val variantController: WeakLiveTvPlaybackVariantController
    val deviceProfile: WeakDeviceProfile
    val flag2: Boolean
    val weakDefaultQuality: LiveTvWeakDefaultQuality
    /**
     * Read-only State. This class cannot write it, and the called function reads its current value
     * on each invocation, not a value frozen at construction.
     */
    val readState1: State<*>
    val stableV2HealthStore: StableV2HealthStore
    val state20: MutableState<*>
    val readState2: State<*>
    /**
     * Array of three-argument callbacks, held by reference. Replacing an element in the supplied
     * array changes what later invocations forward.
     */
    val callbacks: Array<Function3<*, *, *, *>>
    /**
     * Strings are immutable, so this text stays fixed for the life of the instance.
     */
    val text1: String
    /**
     * A second job array. It is forwarded fifty-second on the digit path and seventy-seventh on
     * the key path.
     */
    val jobs2: Array<Job?>
    val longState3: MutableLongState
    val readState3: State<*>
    val state21: MutableState<*>
    val state22: MutableState<*>
    val state23: MutableState<*>
    val state24: MutableState<*>
    val state25: MutableState<*>
    val state26: MutableState<*>
    val state27: MutableState<*>
    val state28: MutableState<*>

    // A MutableLongState in modes 0 and 1, a LongArray in mode 2
    val longHolder: Any
    /**
     * A Compose MutableIntState, shared in the same way as the long states: writes made by the
     * called function persist across invocations.
     */
    val intState1: MutableIntState
    val intState2: MutableIntState
    val categoryTree: LiveCategoryTree
    /**
     * The Context is kept for as long as this function value is referenced.
     */
    val appContext: Context
    val flag3: Boolean
    /**
     * Star-projected read-only Set, forwarded unchanged to whichever function the mode selects.
     */
    val set1: Set<*>
    val text2: String
    val set2: Set<*>
    val set3: Set<*>
    val map2: Map<*, *>
    val state29: MutableState<*>
    val state30: MutableState<*>
    val state31: MutableState<*>
    /**
     * Jobs the called function may launch in this scope are cancelled when the scope is cancelled,
     * not when this instance is dropped.
     */
    val coroutineScope: CoroutineScope
    val state32: MutableState<*>
    val state33: MutableState<*>
    val state34: MutableState<*>
    val state35: MutableState<*>
    val state36: MutableState<*>
    val text3: String
    val state37: MutableState<*>
    val state38: MutableState<*>
    val flag4: Boolean
    val initialQuality: LiveTvInitialQuality
    /**
     * Forwarded to both paths, near the end of the argument list in each.
     */
    val viewModel: TvViewModel
    val windowRepository: LiveTvChannelWindowRepository
    val flag5: Boolean
    val state39: MutableState<*>
    val map3: Map<*, *>
    val state40: MutableState<*>
    val intState3: MutableIntState
    /**
     * A Compose FocusRequester, passed on as-is and never used here.
     */
    val focusRequester: FocusRequester
    val state41: MutableState<*>
    /**
     * The last stored value. In both calls it comes just before the cast input.
     */
    val state42: MutableState<*>

    /**
     * Builds the digit-path variant, and its parameter order matches appendChannelNumberDigit with
     * mode added last. Pass 0 or 1 here: any other mode sends invoke to the key path, where
     * casting the MutableLongState held in longHolder to LongArray throws.
     */
    constructor(
        intValue1: Int,
        state1: MutableState<*>,
        tuningController: LiveTvTuningController,
        jobs1: Array<Job?>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        longState1: MutableLongState,
        list: List<*>,
        intValue2: Int,
        longArray1: LongArray,
        callback1: Function1<*, *>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        callback2: Function1<*, *>,
        state8: MutableState<*>,
        map1: Map<*, *>,
        state9: MutableState<*>,
        intValue3: Int,
        state10: MutableState<*>,
        state11: MutableState<*>,
        state12: MutableState<*>,
        state13: MutableState<*>,
        state14: MutableState<*>,
        linkedMap: LinkedHashMap<*, *>,
        intValue4: Int,
        intValue5: Int,
        callback3: Function1<*, *>,
        intValue6: Int,
        state15: MutableState<*>,
        state16: MutableState<*>,
        state17: MutableState<*>,
        longArray2: LongArray,
        longState2: MutableLongState,
        state18: MutableState<*>,
        state19: MutableState<*>,
        flag1: Boolean,
        enrichedChannel: EnrichedChannel,
        healthRecord: LiveTvHealthRecord?,
        healthStore: LiveTvHealthStore,
        variantController: WeakLiveTvPlaybackVariantController,
        deviceProfile: WeakDeviceProfile,
        flag2: Boolean,
        weakDefaultQuality: LiveTvWeakDefaultQuality,
        readState1: State<*>,
        stableV2HealthStore: StableV2HealthStore,
        state20: MutableState<*>,
        readState2: State<*>,
        callbacks: Array<Function3<*, *, *, *>>,
        text1: String,
        jobs2: Array<Job?>,
        longState3: MutableLongState,
        readState3: State<*>,
        state21: MutableState<*>,
        state22: MutableState<*>,
        state23: MutableState<*>,
        state24: MutableState<*>,
        state25: MutableState<*>,
        state26: MutableState<*>,
        state27: MutableState<*>,
        state28: MutableState<*>,
        longHolder: MutableLongState,
        intState1: MutableIntState,
        intState2: MutableIntState,
        categoryTree: LiveCategoryTree,
        appContext: Context,
        flag3: Boolean,
        set1: Set<*>,
        text2: String,
        set2: Set<*>,
        set3: Set<*>,
        map2: Map<*, *>,
        state29: MutableState<*>,
        state30: MutableState<*>,
        state31: MutableState<*>,
        coroutineScope: CoroutineScope,
        state32: MutableState<*>,
        state33: MutableState<*>,
        state34: MutableState<*>,
        state35: MutableState<*>,
        state36: MutableState<*>,
        text3: String,
        state37: MutableState<*>,
        state38: MutableState<*>,
        flag4: Boolean,
        initialQuality: LiveTvInitialQuality,
        viewModel: TvViewModel,
        windowRepository: LiveTvChannelWindowRepository,
        flag5: Boolean,
        state39: MutableState<*>,
        map3: Map<*, *>,
        state40: MutableState<*>,
        intState3: MutableIntState,
        focusRequester: FocusRequester,
        state41: MutableState<*>,
        state42: MutableState<*>,
        mode: Int
    ) {
        // Mode is stored without checking its range, so the caller decides which branch invoke
        // will take.
        this.mode = mode
        this.intValue1 = intValue1
        this.state1 = state1
        this.tuningController = tuningController
        this.jobs1 = jobs1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
        this.longState1 = longState1
        this.list = list
        this.intValue2 = intValue2
        this.longArray1 = longArray1
        this.callback1 = callback1
        this.state6 = state6
        this.state7 = state7
        this.callback2 = callback2
        this.state8 = state8
        this.map1 = map1
        this.state9 = state9
        this.intValue3 = intValue3
        this.state10 = state10
        this.state11 = state11
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.linkedMap = linkedMap
        this.intValue4 = intValue4
        this.intValue5 = intValue5
        this.callback3 = callback3
        this.intValue6 = intValue6
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        this.longArray2 = longArray2
        this.longState2 = longState2
        this.state18 = state18
        this.state19 = state19
        this.flag1 = flag1
        this.enrichedChannel = enrichedChannel
        this.healthRecord = healthRecord
        this.healthStore = healthStore
        this.variantController = variantController
        this.deviceProfile = deviceProfile
        this.flag2 = flag2
        this.weakDefaultQuality = weakDefaultQuality
        this.readState1 = readState1
        this.stableV2HealthStore = stableV2HealthStore
        this.state20 = state20
        this.readState2 = readState2
        this.callbacks = callbacks
        this.text1 = text1
        this.jobs2 = jobs2
        this.longState3 = longState3
        this.readState3 = readState3
        this.state21 = state21
        this.state22 = state22
        this.state23 = state23
        this.state24 = state24
        this.state25 = state25
        this.state26 = state26
        this.state27 = state27
        this.state28 = state28
        // On the digit path, invoke casts longHolder back to MutableLongState, and that cast
        // succeeds because this constructor only accepts that type.
        this.longHolder = longHolder
        this.intState1 = intState1
        this.intState2 = intState2
        this.categoryTree = categoryTree
        this.appContext = appContext
        this.flag3 = flag3
        this.set1 = set1
        this.text2 = text2
        this.set2 = set2
        this.set3 = set3
        this.map2 = map2
        this.state29 = state29
        this.state30 = state30
        this.state31 = state31
        this.coroutineScope = coroutineScope
        this.state32 = state32
        this.state33 = state33
        this.state34 = state34
        this.state35 = state35
        this.state36 = state36
        this.text3 = text3
        this.state37 = state37
        this.state38 = state38
        this.flag4 = flag4
        this.initialQuality = initialQuality
        this.viewModel = viewModel
        this.windowRepository = windowRepository
        this.flag5 = flag5
        this.state39 = state39
        this.map3 = map3
        this.state40 = state40
        this.intState3 = intState3
        this.focusRequester = focusRequester
        this.state41 = state41
        this.state42 = state42
    }

    /**
     * Builds the key-path variant. Its parameter order matches handleChannelNumberConfirmKey, so
     * names such as state2 here hold whatever value that function expects in that position. The
     * first parameter is a LongArray rather than an Int, which lets overload resolution tell the
     * two constructors apart.
     */
    constructor(
        longArray1: LongArray,
        intValue1: Int,
        state1: MutableState<*>,
        list: List<*>,
        intValue2: Int,
        longArray2: LongArray,
        callback1: Function1<*, *>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        callback2: Function1<*, *>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        map1: Map<*, *>,
        state6: MutableState<*>,
        intValue3: Int,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: MutableState<*>,
        state10: MutableState<*>,
        state11: MutableState<*>,
        linkedMap: LinkedHashMap<*, *>,
        intValue4: Int,
        intValue5: Int,
        callback3: Function1<*, *>,
        intValue6: Int,
        state15: MutableState<*>,
        state16: MutableState<*>,
        state17: MutableState<*>,
        longHolder: LongArray,
        longState1: MutableLongState,
        state12: MutableState<*>,
        state13: MutableState<*>,
        state14: MutableState<*>,
        flag1: Boolean,
        enrichedChannel: EnrichedChannel,
        healthRecord: LiveTvHealthRecord?,
        healthStore: LiveTvHealthStore,
        variantController: WeakLiveTvPlaybackVariantController,
        deviceProfile: WeakDeviceProfile,
        flag2: Boolean,
        weakDefaultQuality: LiveTvWeakDefaultQuality,
        readState1: State<*>,
        stableV2HealthStore: StableV2HealthStore,
        state18: MutableState<*>,
        readState2: State<*>,
        callbacks: Array<Function3<*, *, *, *>>,
        text1: String,
        jobs1: Array<Job?>,
        longState2: MutableLongState,
        readState3: State<*>,
        state21: MutableState<*>,
        state22: MutableState<*>,
        state19: MutableState<*>,
        state20: MutableState<*>,
        state23: MutableState<*>,
        state24: MutableState<*>,
        state25: MutableState<*>,
        state26: MutableState<*>,
        state27: MutableState<*>,
        state28: MutableState<*>,
        longState3: MutableLongState,
        intState1: MutableIntState,
        intState2: MutableIntState,
        categoryTree: LiveCategoryTree,
        appContext: Context,
        flag3: Boolean,
        set1: Set<*>,
        text2: String,
        tuningController: LiveTvTuningController,
        set2: Set<*>,
        set3: Set<*>,
        map2: Map<*, *>,
        state29: MutableState<*>,
        state30: MutableState<*>,
        state31: MutableState<*>,
        jobs2: Array<Job?>,
        coroutineScope: CoroutineScope,
        state32: MutableState<*>,
        state33: MutableState<*>,
        state34: MutableState<*>,
        state35: MutableState<*>,
        state36: MutableState<*>,
        text3: String,
        state37: MutableState<*>,
        state38: MutableState<*>,
        flag4: Boolean,
        initialQuality: LiveTvInitialQuality,
        viewModel: TvViewModel,
        windowRepository: LiveTvChannelWindowRepository,
        flag5: Boolean,
        state39: MutableState<*>,
        map3: Map<*, *>,
        state40: MutableState<*>,
        intState3: MutableIntState,
        focusRequester: FocusRequester,
        state41: MutableState<*>,
        state42: MutableState<*>
    ) {
        // Fixed at 2, so instances built through this constructor always take the else branch of
        // invoke.
        this.mode = 2
        this.longArray1 = longArray1
        this.intValue1 = intValue1
        this.state1 = state1
        this.list = list
        this.intValue2 = intValue2
        this.longArray2 = longArray2
        this.callback1 = callback1
        this.state2 = state2
        this.state3 = state3
        this.callback2 = callback2
        this.state4 = state4
        this.state5 = state5
        this.map1 = map1
        this.state6 = state6
        this.intValue3 = intValue3
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state11 = state11
        this.linkedMap = linkedMap
        this.intValue4 = intValue4
        this.intValue5 = intValue5
        this.callback3 = callback3
        this.intValue6 = intValue6
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        // Here longHolder is a LongArray, so the LongArray cast on the key path succeeds. This is
        // the array forwarded twenty-ninth.
        this.longHolder = longHolder
        this.longState1 = longState1
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.flag1 = flag1
        this.enrichedChannel = enrichedChannel
        this.healthRecord = healthRecord
        this.healthStore = healthStore
        this.variantController = variantController
        this.deviceProfile = deviceProfile
        this.flag2 = flag2
        this.weakDefaultQuality = weakDefaultQuality
        this.readState1 = readState1
        this.stableV2HealthStore = stableV2HealthStore
        this.state18 = state18
        this.readState2 = readState2
        this.callbacks = callbacks
        this.text1 = text1
        this.jobs1 = jobs1
        this.longState2 = longState2
        this.readState3 = readState3
        this.state21 = state21
        this.state22 = state22
        this.state19 = state19
        this.state20 = state20
        this.state23 = state23
        this.state24 = state24
        this.state25 = state25
        this.state26 = state26
        this.state27 = state27
        this.state28 = state28
        this.longState3 = longState3
        this.intState1 = intState1
        this.intState2 = intState2
        this.categoryTree = categoryTree
        this.appContext = appContext
        this.flag3 = flag3
        this.set1 = set1
        this.text2 = text2
        // In this constructor tuningController comes late in the list, after text2, mirroring its
        // position in the key-path call.
        this.tuningController = tuningController
        this.set2 = set2
        this.set3 = set3
        this.map2 = map2
        this.state29 = state29
        this.state30 = state30
        this.state31 = state31
        this.jobs2 = jobs2
        this.coroutineScope = coroutineScope
        this.state32 = state32
        this.state33 = state33
        this.state34 = state34
        this.state35 = state35
        this.state36 = state36
        this.text3 = text3
        this.state37 = state37
        this.state38 = state38
        this.flag4 = flag4
        this.initialQuality = initialQuality
        this.viewModel = viewModel
        this.windowRepository = windowRepository
        this.flag5 = flag5
        this.state39 = state39
        this.map3 = map3
        this.state40 = state40
        this.intState3 = intState3
        this.focusRequester = focusRequester
        this.state41 = state41
        this.state42 = state42
    }

    /**
     * Dispatches on mode and forwards every field plus the input. The input type depends on the
     * branch: a String for modes 0 and 1, a KeyEvent otherwise. A null input or one of the wrong
     * type makes the cast throw before any handler runs.
     */
    override fun invoke(input: Any?): Any? {
        // The when has only two arms, so an unexpected mode falls into the key-path arm rather
        // than being rejected.
        when (mode) {
            // Modes 0 and 1 run the same code here, so any difference between them cannot come
            // from this dispatch.
            0, 1 -> {
                // The input is cast to a non-null String inside the argument list, so a null or
                // non-String input throws before appendChannelNumberDigit runs. Whatever that
                // function returns is discarded.
                appendChannelNumberDigit(
                    intValue1, state1, tuningController, jobs1, state2, state3, state4, state5, longState1, list,
                    intValue2, longArray1, callback1, state6, state7, callback2, state8, map1, state9, intValue3,
                    state10, state11, state12, state13, state14, linkedMap, intValue4, intValue5, callback3,
                    intValue6, state15, state16, state17, longArray2, longState2, state18, state19, flag1,
                    enrichedChannel, healthRecord, healthStore, variantController, deviceProfile, flag2,
                    weakDefaultQuality, readState1, stableV2HealthStore, state20, readState2, callbacks, text1,
                    jobs2, longState3, readState3, state21, state22, state23, state24, state25, state26, state27,
                    state28, longHolder as MutableLongState, intState1, intState2, categoryTree, appContext, flag3,
                    set1, text2, set2, set3, map2, state29, state30, state31, coroutineScope, state32, state33,
                    state34, state35, state36, text3, state37, state38, flag4, initialQuality, viewModel,
                    windowRepository, flag5, state39, map3, state40, intState3, focusRequester, state41, state42,
                    input as String
                )
                // Returns true boxed as Any? regardless of what the digit handler did, so a caller
                // checking the result cannot tell whether the digit was accepted.
                return true
            }
            else -> {
                // The result of handleChannelNumberConfirmKey is returned unchanged, so the caller
                // gets whatever that function reports for the key event. Both casts here,
                // longHolder to LongArray and input to KeyEvent, throw if the instance or the
                // input does not match this path.
                return handleChannelNumberConfirmKey(
                    longArray1, intValue1, state1, list, intValue2, longArray2, callback1, state2, state3,
                    callback2, state4, state5, map1, state6, intValue3, state7, state8, state9, state10, state11,
                    linkedMap, intValue4, intValue5, callback3, intValue6, state15, state16, state17,
                    longHolder as LongArray, longState1, state12, state13, state14, flag1, enrichedChannel,
                    healthRecord, healthStore, variantController, deviceProfile, flag2, weakDefaultQuality,
                    readState1, stableV2HealthStore, state18, readState2, callbacks, text1, jobs1, longState2,
                    readState3, state21, state22, state19, state20, state23, state24, state25, state26, state27,
                    state28, longState3, intState1, intState2, categoryTree, appContext, flag3, set1, text2,
                    tuningController, set2, set3, map2, state29, state30, state31, jobs2, coroutineScope, state32,
                    state33, state34, state35, state36, text3, state37, state38, flag4, initialQuality, viewModel,
                    windowRepository, flag5, state39, map3, state40, intState3, focusRequester, state41, state42,
                    input as KeyEvent
                )
            }
        }
    }
}
