/*
 * Wraps one composable call as a (Composer, Int) -> Unit so it can be stored and run later. Both
 * constructors only store owner, arg, content and flags. invoke picks the target call by kind and
 * casts the stored values to the types that call expects, so the values must match the kind they
 * were built with.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposableAction : (Composer, Int) -> Unit {
    val kind: Int
    val content: Function<*>
    val flags: Int
    val owner: Any?
    val arg: Any?

    constructor(owner: Any?, arg: Any?, content: Function<*>, flags: Int, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.arg = arg
        this.content = content
        this.flags = flags
    }

    /**
     * Fixes kind 5, where content is itself the lambda that is invoked with arg and owner.
     */
    constructor(content: ComposableLambda, arg: Any?, owner: Any?, flags: Int) {
        this.kind = 5
        this.content = content
        this.arg = arg
        this.owner = owner
        this.flags = flags
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> (owner as ChannelResult).render(arg, content as ComposableLambda, composer, updateChangedFlags(flags or 1))
            1 -> sb.e_2.a(owner as j0.j, arg as j0.i_2, content as ComposableLambda, composer, updateChangedFlags(flags or 1))
            2 -> u2.j.b(owner as Function1<*, *>, arg as Modifier, content as Function1<*, *>, composer, updateChangedFlags(flags or 1))
            3 -> v1.w0_2.c(owner as v1.z0_2, arg as Modifier, content as Function2<*, *, *>, composer, updateChangedFlags(flags or 1))
            4 -> sd.k1_2.c(owner as Function0<*>, arg as v2.r_2, content as ComposableLambda, composer, updateChangedFlags(flags or 1))
            // Kind 5 runs updateChangedFlags on flags first and sets bit 1 afterwards. Every other
            // branch sets bit 1 in flags before the conversion.
            5 -> (content as ComposableLambda).invoke(arg, owner, composer, updateChangedFlags(flags) or 1)
            else -> (owner as z0.g_2).e(arg, content as ComposableLambda, composer, updateChangedFlags(flags or 1))
        }
    }
}
