/*
 * Adapts a factory and a key-to-index store to c0.w_2. The count, key lookup, per-index key and
 * per-index value are read from factory or store. e emits one item's content and registers a
 * DispatchLambda so the same item can be replayed. ReplayCallbackLambda kind 0 builds instances of
 * this class.
 */
package app.functions

import app.functions.b_2
import app.functions.i0_2
import app.functions.i_2
import app.functions.m_2

class ItemContentProvider(
    @JvmField val slotCount: i0_2,
    @JvmField val factory: i_2,
    @JvmField val key: b_2,
    @JvmField val store: a1.f0_2,
) : c0.w_2 {
    override fun a(): Int = factory.K().q

    override fun b(key: Any?): Int = store.b(key)

    /**
     * Uses the store's entry for index, and falls back to factory.L only when the store returns
     * null.
     */
    override fun c(index: Int): Any = store.u(index) ?: factory.L(index)

    override fun d(index: Int): Any? = factory.B(index)

    override fun e(index: Int, content: Any?, composer: q0.n_2, intent: Int) {
        composer.a0(-462424778)
        sb.e_2.d(content, index, slotCount.t, y0.i_2.b(composer, -824725566, m_2(this, index, 0)), composer, 3592)
        // lets the item restart on its own with the same arguments
        composer.v()?.let {
            it.d = DispatchLambda(this, index, content, intent, 0)
        }
    }

    /**
     * Equality and hashCode look only at factory, so two providers with different stores or keys
     * still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemContentProvider) {
            return false
        }
        return factory == (other as ItemContentProvider).factory
    }

    override fun hashCode(): Int = factory.hashCode()
}
