package app.functions

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty0

/**
 * One restart lambda for several call sites. kind picks the branch, and each branch casts target
 * and argument to its own types, so a kind built with other types throws ClassCastException.
 */
class DispatchLambda : Lambda<Unit>, (androidx.compose.runtime.Composer, Int) -> Unit {
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val index: Int
    @JvmField val argument: Any?

    constructor(index: Int, target: c0.w_2, argument: Any?) : super(2) {
        this.kind = 4
        this.target = target
        this.index = index
        this.argument = argument
    }

    /**
     * changed is accepted but never stored.
     */
    constructor(target: c0.w_2, index: Int, argument: Any?, changed: Int, kind: Int) : super(2) {
        this.kind = kind
        this.target = target
        this.index = index
        this.argument = argument
    }

    constructor(target: Any?, argument: Any?, index: Int, kind: Int) : super(2) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.index = index
    }

    /**
     * Kinds 0, 1, 2, 6 and 15 pass index as an item index with fixed flags. The other kinds pass
     * index as the flag value, with bit 1 or'd in before updateChangedFlags.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        when (kind) {
            0 -> (target as ItemContentProvider).e(index, argument, composer, androidx.compose.runtime.updateChangedFlags(65))
            1 -> {
                (target as b0.o_2).e(index, argument, composer, androidx.compose.runtime.updateChangedFlags(65))
            }
            2 -> {
                (target as b8.j).e(index, argument, composer, androidx.compose.runtime.updateChangedFlags(65))
            }
            3 -> g8.a_2.d(target as KProperty0<*>, argument as b8.a0_2, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            // skip when nothing changed and the composer allows skipping
            4 -> if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd() else (target as c0.w_2).e(index, argument, composer, 64)
            5 -> androidx.compose.material3.ProvideTextStyle(target as androidx.compose.ui.text.TextStyle, argument as androidx.compose.runtime.internal.ComposableLambda, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            6 -> (target as d0.n_2).e(index, argument, composer, androidx.compose.runtime.updateChangedFlags(65))
            7 -> h0.j.a(target as androidx.compose.ui.text.AnnotatedString, argument as List<*>, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            8 -> ug.a_2.f(target as androidx.compose.runtime.saveable.SaveableStateHolder, argument as androidx.compose.runtime.internal.ComposableLambda, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            9 -> {
                val values = target as Array<androidx.compose.runtime.ProvidedValue>
                // copyOf gives the callee a new array on every invocation, so the stored array
                // itself is never passed on.
                val copy = values.copyOf()
                androidx.compose.runtime.CompositionLocalProvider(copy, argument as (androidx.compose.runtime.Composer, Int) -> Unit, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            }
            10 -> androidx.compose.runtime.CompositionLocalProvider(target as androidx.compose.runtime.ProvidedValue, argument as (androidx.compose.runtime.Composer, Int) -> Unit, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            11 -> androidx.compose.foundation.Canvas(target as androidx.compose.ui.Modifier, argument as (Any?) -> Unit)
            12 -> v1.w0_2.b(target as androidx.compose.ui.Modifier, argument as (androidx.compose.runtime.Composer, Int) -> Unit, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            13 -> sd.k1_2.f(target as androidx.compose.ui.Modifier, argument as androidx.compose.runtime.internal.ComposableLambda, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
            14 -> {
                // Only this kind applies updateChangedFlags first and or's in 1 afterwards.
                val flags = androidx.compose.runtime.updateChangedFlags(index) or 1
                (target as androidx.compose.runtime.internal.ComposableLambda).invoke(argument, composer, flags)
            }
            15 -> (target as androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl).Item(index, argument, composer, androidx.compose.runtime.updateChangedFlags(65))
            else -> w9.p0_2.c(target as KProperty0<*>, argument as androidx.compose.foundation.lazy.grid.LazyGridState, composer, androidx.compose.runtime.updateChangedFlags(index or 1))
        }
    }
}
