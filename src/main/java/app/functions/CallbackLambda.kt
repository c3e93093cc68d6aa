/*
 * Holds the arguments of one of three list composables and replays that call when invoked with a
 * composer and a changed value. The variant field picks the target: 0 calls
 * AppUtils.basicFieldWrapper, 1 calls AppUtils.sheetContainer, and any other value calls
 * RepositoryUtils.ModalSheetWithDefaults. The first constructor takes the variant from its caller,
 * while the second always sets 2 and takes an ItemLayoutState and ScrollOffsets. invoke casts each
 * stored field back to the type its target expects, so the variant and the stored types must agree
 * or a ClassCastException is thrown.
 */
package app.functions

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.layout.AccountApi
import app.layout.ItemGap
import app.layout.ItemSpacing
import app.runtime.ComposeContext
import app.runtime.RecomposeFlags
import app.scroll.ScrollTarget
import app.scroll.StateHolder
import app.tv.layout.ItemLayoutState
import app.tv.scroll.ScrollOffsets
import app.ui.AppUtils
import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlin.jvm.internal.Lambda

// Re-invokes one of three list composables, chosen by variant, with the stored arguments.
class CallbackLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    private val variant: Int
    private val scope: Modifier
    private val source: ScrollTarget
    private val state: AccountApi
    /**
     * Typed Any? because the type differs by variant: variant 0 casts these to ItemSpacing and
     * Alignment.Horizontal, the other branches to ItemGap and Alignment.Vertical.
     */
    private val firstArg: Any?
    private val secondArg: Any?
    private val extra: Any?
    private val flag: Boolean
    private val callback: Function1<Any?, Any?>
    /**
     * Forwarded to every target with bit 1 OR-ed in and then passed through
     * RecomposeFlags.updateChanged; defaultFlags goes through unchanged.
     */
    private val changedFlags: Int
    private val defaultFlags: Int

    constructor(
        scope: Modifier,
        source: ActionSet,
        state: AccountApi,
        firstArg: Any?,
        secondArg: Any?,
        extra: StateHolder,
        flag: Boolean,
        callback: Function1<Any?, Any?>,
        changedFlags: Int,
        defaultFlags: Int,
        variant: Int
    ) : super(2) {
        this.variant = variant
        this.scope = scope
        this.source = source
        this.state = state
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.extra = extra
        this.flag = flag
        this.callback = callback
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Always yields variant 2, so invoke takes the else branch and calls ModalSheetWithDefaults.
     */
    constructor(
        scope: Modifier,
        source: ItemLayoutState,
        state: AccountApi,
        firstArg: ItemGap,
        secondArg: Alignment.Vertical,
        flag: Boolean,
        extra: ScrollOffsets,
        callback: Function1<Any?, Any?>,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 2
        this.scope = scope
        this.source = source
        this.state = state
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.flag = flag
        this.extra = extra
        this.callback = callback
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * The changed parameter is not read; the stored changedFlags are used instead.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> {
                // For example, changedFlags 6 becomes 7 after or 1, before updateChanged sees it.
                AppUtils.basicFieldWrapper(
                    scope,
                    source as ActionSet,
                    state,
                    firstArg as ItemSpacing,
                    secondArg as Alignment.Horizontal,
                    extra as StateHolder,
                    flag,
                    callback,
                    composer as ComposeContext,
                    RecomposeFlags.updateChanged(changedFlags or 1),
                    defaultFlags
                )
            }
            1 -> {
                AppUtils.sheetContainer(
                    scope,
                    source as ActionSet,
                    state,
                    firstArg as ItemGap,
                    secondArg as Alignment.Vertical,
                    extra as StateHolder,
                    flag,
                    callback,
                    composer as ComposeContext,
                    RecomposeFlags.updateChanged(changedFlags or 1),
                    defaultFlags
                )
            }
            else -> {
                RepositoryUtils.ModalSheetWithDefaults(
                    scope,
                    source as ItemLayoutState,
                    state,
                    firstArg as ItemGap,
                    secondArg as Alignment.Vertical,
                    flag,
                    extra as ScrollOffsets,
                    callback,
                    composer as ComposeContext,
                    RecomposeFlags.updateChanged(changedFlags or 1),
                    defaultFlags
                )
            }
        }
        // The targets' results are discarded; Unit satisfies the Any? return of Function2.
        return Unit
    }
}
