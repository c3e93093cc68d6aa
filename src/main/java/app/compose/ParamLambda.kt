/*
 * Wraps one of three composable calls as a restartable two-argument function, chosen by which
 * public constructor built it. The primary constructor is private and the public ones store id 0,
 * 1 or 2, so the else branch only handles id 2.
 */
package app.compose

import app.composable.ComposableLambda
import app.helpers.KeyCodeMapper
import app.modifier.AlignmentCenter
import app.modifier.Modifier
import app.pinning.PinnableItems
import app.runtime.Composer
import app.runtime.ComposerUtils
import app.sync3.ComposableHelpersKt
import kotlin.jvm.internal.Lambda

class ParamLambda private constructor(val id: Int, val target: Any?, val key: Any?, val index: Int, val args: Any?, val flags: Int) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    constructor(target: LazyItemProvider?, key: Any?, index: Int, args: Any?, flags: Int) : this(0, target, key, index, args, flags)
    constructor(target: Modifier?, key: AlignmentCenter?, args: ComposableLambda?, index: Int, flags: Int) : this(2, target, key, index, args, flags)
    constructor(key: Any?, index: Int, target: CacheFiles?, args: ComposableLambda?, flags: Int) : this(1, target, key, index, args, flags)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // The changed-flags argument is read but ignored; each call passes the stored flags with
        // the lowest bit set through updateChangedFlags.
        val composer = arg1 as Composer
        (arg2 as Number).toInt()
        when (id) {
            0 -> {
                KeyCodeMapper.skippableItem(
                    target as LazyItemProvider,
                    key,
                    index,
                    args,
                    composer,
                    ComposerUtils.updateChangedFlags(flags or 1)
                )
            }
            1 -> {
                PinnableItems.pinnableItem(
                    key,
                    index,
                    target as CacheFiles,
                    args as ComposableLambda,
                    composer,
                    ComposerUtils.updateChangedFlags(flags or 1)
                )
            }
            else -> {
                // For id 2 the index field carries the changed flags and the flags field carries
                // the final Int, because the Modifier constructor stores them in those slots.
                ComposableHelpersKt.Container(
                    target as Modifier,
                    key as AlignmentCenter,
                    args as ComposableLambda,
                    composer,
                    ComposerUtils.updateChangedFlags(index or 1),
                    flags
                )
            }
        }
        return Unit
    }
}
