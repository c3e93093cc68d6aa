/*
 * Replays one of several calls with a new composer, choosing the call by kind and casting the
 * stored target and argument back to what that call needs. index has two roles. For kinds 0, 1, 2,
 * 4, 6 and 15 it is the first argument of the target's e method. For the other kinds it carries
 * flag bits that get bit 0 set and pass through q0.o_2.f0.
 */
package app.functions

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty0

class DispatchLambda : Lambda<Unit>, (q0.n_2, Int) -> Unit {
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
     * kind comes from the caller. ItemContentProvider builds one here with kind 0, so invoke calls
     * back into its e with the same index and content.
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
     * Every branch except kind 4 builds its flags from index or from the constant 65.
     */
    override fun invoke(composer: q0.n_2, changed: Int) {
        when (kind) {
            0 -> (target as ItemContentProvider).e(index, argument, composer, q0.o_2.f0(65))
            1 -> {
                (target as b0.o_2).e(index, argument, composer, q0.o_2.f0(65))
            }
            2 -> {
                (target as b8.j).e(index, argument, composer, q0.o_2.f0(65))
            }
            // Bit 0 is set before f0, so an index of 4 is passed as f0(5).
            3 -> g8.a_2.d(target as KProperty0<*>, argument as b8.a0_2, composer, q0.o_2.f0(index or 1))
            // skip when nothing changed and the composer allows skipping
            4 -> if ((changed and 0xb) == 2 && composer.G()) composer.T() else (target as c0.w_2).e(index, argument, composer, 64)
            5 -> c8.v0_2.a(target as f2.b0_2, argument as y0.d_2, composer, q0.o_2.f0(index or 1))
            6 -> (target as d0.n_2).e(index, argument, composer, q0.o_2.f0(65))
            7 -> h0.j.a(target as f2.f_2, argument as List<*>, composer, q0.o_2.f0(index or 1))
            8 -> ug.a_2.f(target as z0.g_2, argument as y0.d_2, composer, q0.o_2.f0(index or 1))
            9 -> {
                // A shallow copy is passed, so the callee never receives the stored array itself.
                val values = target as Array<q0.i1_2>
                val copy = values.copyOf()
                q0.o_2.b(copy, argument as (q0.n_2, Int) -> Unit, composer, q0.o_2.f0(index or 1))
            }
            10 -> q0.o_2.a(target as q0.i1_2, argument as (q0.n_2, Int) -> Unit, composer, q0.o_2.f0(index or 1))
            11 -> androidx.leanback.transition.c_2.d(target as c1.l_2, argument as (Any?) -> Unit, composer, q0.o_2.f0(index or 1))
            12 -> v1.w0_2.b(target as c1.l_2, argument as (q0.n_2, Int) -> Unit, composer, q0.o_2.f0(index or 1))
            13 -> sd.k1_2.f(target as c1.l_2, argument as y0.d_2, composer, q0.o_2.f0(index or 1))
            14 -> {
                // Unlike the other flag branches, bit 0 is set on the result of f0 rather than on
                // index before it.
                val flags = q0.o_2.f0(index) or 1
                (target as y0.d_2).l(argument, composer, flags)
            }
            15 -> (target as z7.j).e(index, argument, composer, q0.o_2.f0(65))
            else -> w9.p0_2.c(target as KProperty0<*>, argument as z7.z_2, composer, q0.o_2.f0(index or 1))
        }
    }
}
